/*
 * Plays a video's path list in a BVideoView, shows the video's details and a paged comment list
 * under it, and lets the user post a comment. onCreate binds the views, registers listeners and
 * starts the detail and comment requests. onRequestSuccess then fills the details and enables the
 * pre-play button (code 4), attaches the comment adapter (code 0), or reloads comments after a
 * submit (code 1). A pre-play tap starts the path at currentIndex in fullscreen, and onCompletion
 * steps through the remaining paths. lastPosition is shared by pause, resume and saved state, and
 * progressHandler polls the player every 200 ms once it is prepared.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog.CommentDialogFragment;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommentListRequest;
import unnamed.CommentSubmitRequest;
import unnamed.RequestCallback;
import unnamed.ReviewAdapter2;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;
import unnamed.UiUtils;
import unnamed.VideoNewsDetail;

public class VideoPlayActivity extends MyLoadMoreActivity implements OnClickListener, OnTouchListener,
        RequestCallback, OnCompletionListener, OnErrorListener, OnPreparedListener {

    private BVideoView videoView = null;
    private RelativeLayout viewHolder = null;
    private RelativeLayout controlBar = null;
    private SeekBar progressBar = null;
    private TextView totalTimeView = null;
    private TextView currentTimeView = null;
    private Button playButton = null;
    private RelativeLayout headerWrapper;
    private Button zoomButton;
    private ImageButton prePlayButton;
    private View actionView;

    private ImageView detailPicView;
    private TextView detailTitle;
    private TextView detailContent;
    private TextView commentCountView;

    private LinearLayoutForListView commentList;
    private RelativeLayout commentContainer;

    private ReviewAdapter2 commentAdapter;

    VideoNewsDetail detailPresenter;
    CommentListRequest commentPresenter;
    CommentSubmitRequest commentSender;

    /**
     * Values held in screenMode; the zoom button and the back key branch on it, and onCompletion
     * uses it to decide whether to leave fullscreen.
     */
    private static final int SCREEN_FULL = 2;
    private static final int SCREEN_NORMAL = 1;
    // 1:竖屏 2:全屏
    private int screenMode;
    /**
     * Position recorded when playback is paused or stopped while playing, restored from saved
     * state, and used as the start point by the pre-play tap and onResume. Zero means start from
     * the beginning and keeps onResume from auto-starting.
     */
    private int lastPosition = 0;
    private final int defaultValue = 1;

    private String accessKey = "";
    private String secretKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_play);

        videoView = (BVideoView) findViewById(R.id.video_view);
        playButton = (Button) findViewById(R.id.play_btn);
        progressBar = (SeekBar) findViewById(R.id.media_progress);
        totalTimeView = (TextView) findViewById(R.id.time_total);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        controlBar = (RelativeLayout) findViewById(R.id.controlbar);
        viewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        zoomButton = (Button) findViewById(R.id.zoom_btn);
        headerWrapper = (RelativeLayout) findViewById(R.id.header_wrapper);
        actionView = (View) findViewById(R.id.VideoAction);
        prePlayButton = (ImageButton) findViewById(R.id.pre_play_button);
        detailPicView = (ImageView) findViewById(R.id.detailPic);
        detailTitle = (TextView) findViewById(R.id.video_detail_title);
        detailContent = (TextView) findViewById(R.id.video_detail_content);
        commentCountView = (TextView) findViewById(R.id.video_comment_count);
        commentContainer = (RelativeLayout) findViewById(R.id.video_comment);
        commentList = (LinearLayoutForListView) findViewById(R.id.video_comment_list);

        screenMode = SCREEN_NORMAL;

        if (savedInstanceState != null
                && savedInstanceState.containsKey("LastPosition")) {
            lastPosition = savedInstanceState.getInt("LastPosition");
        }

        // Stays disabled until the detail request succeeds, because the pre-play branch of onClick
        // reads the path list from the loaded detail.
        prePlayButton.setEnabled(false);

        initListeners();

        // The videoId extra from the launching intent keys the detail request, the comment list
        // and later comment submits.
        detailPresenter = new VideoNewsDetail(this, getIntent()
                .getStringExtra("videoId"));
        detailPresenter.loadDetail();

        commentPresenter = new CommentListRequest(this, "4", getIntent()
                .getStringExtra("videoId"));
        commentPresenter.loadComments();

        commentSender = new CommentSubmitRequest(this);

    }

    /**
     * Wires the player, buttons, touch area and comment views to this activity, which handles all
     * their callbacks. The access and secret keys are set on BVideoView first, ahead of any
     * playback.
     */
    private void initListeners() {
        // 设置ak、sk的方式进行鉴权
        BVideoView.setAKSK(accessKey, secretKey);

        zoomButton.setOnClickListener(this);
        videoView.setVideoScalingMode(1);
        playButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        prePlayButton.setOnClickListener(this);
        viewHolder.setOnTouchListener(this);
        commentList.setOnclickLinstener(this);
        commentContainer.setOnClickListener(this);
        initSeekBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves lastPosition as last recorded, which pausePlayback and stopPlayback update only
        // while the video is playing.
        outState.putInt("LastPosition", this.lastPosition);
    }

    /**
     * Polling stops while the thumb is dragged so the handler does not pull it back to the playing
     * position; on release the player seeks to the thumb and polling restarts. The bar's max is
     * the player's duration, so its progress is in the player's position units.
     */
    private void initSeekBar() {
        SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs for both user drags and handler updates, keeping the current-time label in
                // step with the thumb.
                setTimeText(currentTimeView, progress);
            }
        };
        progressBar.setOnSeekBarChangeListener(mSeekListener);
    }

    /**
     * Every start goes through fullscreen first, then seeks to msec before starting, and keeps the
     * screen on until playback is paused or stopped.
     */
    private void startPlayback(int msec) {
        enterFullscreen();
        // 这里调用系统接口使屏幕常亮
        videoView.seekTo(msec);
        videoView.start();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The position is recorded and the keep-on flag cleared only if the video is still playing;
     * the player is stopped either way.
     */
    private void stopPlayback() {
        if (videoView.isPlaying()) {
            lastPosition = videoView.getCurrentPosition();

            // 取消屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // also when onPause has already paused it
        videoView.stopPlayback();
    }

    private void pausePlayback() {
        if (videoView.isPlaying()) {
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();

            // 取消屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Switches to landscape, hides the status and action bars, and sizes both the header wrapper
     * and the player to the full screen width and height. API 9 and above use sensor landscape, so
     * either landscape side works.
     */
    @SuppressLint("InlinedApi")
    private void enterFullscreen() {
        // 方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 标题栏
        getSupportActionBar().hide();

        LayoutParams layoutParams = new LayoutParams(
                ScreenUtils.getScreenWidth(getWindowManager()),
                ScreenUtils.getScreenHeight(getWindowManager()));
        headerWrapper.setLayoutParams(layoutParams);
        videoView.setLayoutParams(layoutParams);

        zoomButton.setBackgroundResource(R.drawable.video_screensize_zoomin_button);
        screenMode = SCREEN_FULL;
    }

    /**
     * Reverses enterFullscreen: portrait, bars shown, and the player back to full width at the
     * fixed player_height dimension.
     */
    private void exitFullscreen() {
        // 方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 标题栏
        getSupportActionBar().show();

        LayoutParams layoutParams = new LayoutParams(
                ScreenUtils.getScreenWidth(getWindowManager()),
                getResources().getDimensionPixelSize(R.dimen.player_height));
        headerWrapper.setLayoutParams(layoutParams);
        videoView.setLayoutParams(layoutParams);

        zoomButton.setBackgroundResource(R.drawable.video_screensize_zoomout_button);
        screenMode = SCREEN_NORMAL;
    }

    private final static int MSG_UPDATE_PROGRESS = 1;

    /**
     * Each update message redraws both time labels and the seek bar, then reposts itself after 200
     * ms. Once started, the loop runs until its messages are removed in onStartTrackingTouch or
     * onDestroy.
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS: {
                    int curPosition = videoView.getCurrentPosition();
                    int duration = videoView.getDuration();

                    setTimeText(currentTimeView, curPosition);
                    setTimeText(totalTimeView, duration);

                    progressBar.setMax(duration);
                    progressBar.setProgress(curPosition);
                    progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200);
                    break;
                }
            }
        }
    };

    /**
     * Splits the count into hours, minutes and seconds, and uses the three-part format only when
     * hours are nonzero. For example, 3725 gives 1, 2 and 5, while 125 gives 0, 2 and 5 and takes
     * the two-part format.
     */
    private void setTimeText(TextView textView, int timeInSeconds) {
        int hour = timeInSeconds / 3600;
        int minute = timeInSeconds % 3600 / 60;
        int second = timeInSeconds % 60;
        String timeText = hour != 0 ? String.format(Locale.CHINA, "", hour,
                minute, second) : String.format(Locale.CHINA, "", minute,
                second);
        textView.setText(timeText);
    }

    /**
     * Showing schedules a hide 4000 ms later only when the bar was hidden, so repeated touches
     * while it is visible add no timers and the bar hides 4 s after it first appeared. The Timer
     * runs off the main thread, hence runOnUiThread for the hide.
     */
    public void showControlBar(boolean show) {
        if (show) {
            // 只有在控制条隐藏时才启动定时器关闭控制条
            if (controlBar.getVisibility() == View.INVISIBLE) {
                controlBar.setVisibility(View.VISIBLE);
                Timer t = new Timer();
                t.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showControlBar(false);
                            }
                        });
                    }
                }, 4000);
            }
        } else {
            controlBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // When there are no paths, the pre-play tap shows a toast and stops. Path type "1" hands
        // the first path to UiUtils.viewUrl instead of playing it.
        if (v.getId() == R.id.pre_play_button) {
            if (detailPresenter.getVideo().getVedioPath().size() == 0) {
                ToastUtil.showToast(this, "");
                return;
            }
            if ("1".equals(detailPresenter.getVideo().getPathType())) {
                UiUtils.viewUrl(this,
                        detailPresenter.getVideo().getVedioPath().get(0).getPath());
            } else {
                videoView.setVideoPath(detailPresenter.getVideo().getVedioPath().get(currentIndex).getPath());
                prePlayButton.setVisibility(View.INVISIBLE);
                actionView.setVisibility(View.INVISIBLE);
                // The play-button click sets the pause icon and calls resume. startPlayback then
                // seeks to lastPosition, enters fullscreen and starts.
                playButton.performClick();
                startPlayback(lastPosition);
                showControlBar(false);
            }
        } else if (v.getId() == R.id.play_btn) {
            // Toggles between pause and resume, swapping the button image to match, and hides the
            // control bar after each tap.
            if (videoView.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.video_play_btn_style);
                videoView.pause();
            } else {
                playButton
                        .setBackgroundResource(R.drawable.video_pause_btn_style);
                videoView.resume();
            }
            controlBar.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.zoom_btn) {
            if (screenMode == SCREEN_FULL) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        } else if (v.getId() == commentPresenter.getReviews().size()) {
            commentPresenter.loadNextPage();
        } else if (v.getId() == R.id.video_comment) {
            UiUtils.showCommentDialog(getSupportFragmentManager(), "", "", "",
                    new CommentDialogFragment.CommentSubmitListener() {

                        @Override
                        public void onCommentSubmit(String content) {
                            commentSender.submitComment(getIntent()
                                    .getStringExtra("videoId"), "", content);
                            UiUtils.dismissDialog(getSupportFragmentManager());
                            ToastUtil.showToast(
                                    VideoPlayActivity.this,
                                    "");

                        }
                    });
        }

    }

    /**
     * Index into the detail's path list of the segment being played; onCompletion advances it and
     * resets it to 0 after the last one.
     */
    private int currentIndex = 0;

    /**
     * Bound to the main thread, where the activity is built, so onCompletion can hand view changes
     * to it. A what of 0 shows the pre-play overlay again; any other value sets the path at
     * currentIndex and plays it from the start in fullscreen.
     */
    @SuppressLint("HandlerLeak")
    private Handler completionHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                prePlayButton.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVideoPath(detailPresenter.getVideo().getVedioPath().get(currentIndex).getPath());
                prePlayButton.setVisibility(View.INVISIBLE);
                actionView.setVisibility(View.INVISIBLE);
                playButton.performClick();
                startPlayback(0);
                showControlBar(false);
            }

        }

        ;
    };

    @Override
    public void onCompletion() {
        // With three paths: after the first ends, currentIndex is 1, below 3, so message 1 plays
        // index 1. After the third ends it is 3, so the overlay returns, position and index go
        // back to 0, and fullscreen is left if active.
        currentIndex++;
        if (currentIndex < detailPresenter.getVideo().getVedioPath().size()) {
            completionHandler.sendEmptyMessage(1);
        } else {
            completionHandler.sendEmptyMessage(0);
            lastPosition = 0;
            currentIndex = 0;
            if (screenMode == SCREEN_FULL) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exitFullscreen();
                    }
                });
            }
        }

    }

    @Override
    public boolean onError(int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared() {
        // Starts the progress polling loop once the player has the video ready.
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // Any touch on the player area shows the control bar; returning false leaves the event to
        // other handlers.
        showControlBar(true);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-resumes only after a position was recorded, so a first launch waits for the
        // pre-play tap; resuming always goes to fullscreen through startPlayback.
        if (lastPosition != 0) {
            startPlayback(lastPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        // Removes pending progress messages so the polling loop does not touch the player after
        // the activity is destroyed.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Codes: 4 is the detail reply, 0 a comment page, 1 a successful comment submit; other
        // codes are ignored.
        if (requestCode == 4) {
            refreshDetail();
            prePlayButton.setEnabled(true);
        } else if (requestCode == 0) {
            commentAdapter = new ReviewAdapter2(this,
                    commentPresenter.getReviews(), this);
            commentList.setAdapter(commentAdapter);
        } else if (requestCode == 1) {
            commentPresenter.loadComments();
        }

    }

    @Override
    public void onRequestFailure(String errorEvent, int requestCode) {

    }

    private void refreshDetail() {
        // Fills the title, content, comment count and large image only when the detail loaded;
        // otherwise the views keep their layout values.
        if (detailPresenter.getVideo() != null) {
            detailTitle.setText(detailPresenter.getVideo().getTitle());
            detailContent.setText(detailPresenter.getVideo().getContent());
            commentCountView.setText(String.format(
                    getString(R.string.video_comment_count),
                    detailPresenter.getVideo().getPlcount()));

            com.norrolio.arad.Arad.Images.load(
                    "" + detailPresenter.getVideo().getMaxImgPath(),
                    detailPicView);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen the back key returns to portrait instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == SCREEN_FULL) {
            exitFullscreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return true;
    }

    /**
     * Paging in the base activity drives the comment list: loadMore asks for the next page and
     * hasMore reflects the presenter, while isLoading always reports false.
     */
    @Override
    protected void loadMore() {
        commentPresenter.loadNextPage();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return commentAdapter;
    }

    @Override
    protected boolean hasMore() {
        return commentPresenter.hasMore();
    }

    @Override
    protected boolean isLoading() {
        return false;
    }
}
