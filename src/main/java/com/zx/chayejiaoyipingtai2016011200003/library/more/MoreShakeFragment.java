/*
 * Shake-to-match screen. ShakeDetector listens to the accelerometer from onResume until onStop,
 * and each detected shake plays a sound, vibrates for 500 ms and asks ShakeRequest for a match.
 * canShake blocks further shakes until one of the request callbacks sets it back. On success the
 * matched company's photo and name slide into messageLayout, and tapping that layout opens the
 * company detail screen with the stored userId.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreShake;

import unnamed.RequestCallback;
import unnamed.ShakeRequest;
import unnamed.ToastUtil;

public class MoreShakeFragment extends MyFragment implements RequestCallback {


    private SensorManager sensorManager;
    private Vibrator vibrator;
    private ShakeDetector shakeDetector;

    /**
     * Set false when a shake sends a request and set true in both callbacks, even when the
     * fragment is not resumed, so later shakes keep working.
     */
    private boolean canShake = true;
    private RelativeLayout messageLayout;
    private ImageView userPhoto;
    private TextView titleText;
    /**
     * User id from the last match, passed as "companyID" on tap. It is null until the first
     * success.
     */
    private String userId;

    int shakeSoundId;
    int matchSoundId;

    private SoundPool soundPool;
    private ShakeRequest shakeRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得传感器管理器对象
        sensorManager = (SensorManager) getActivity().getSystemService(Activity.SENSOR_SERVICE);

        // 获得震动器对象
        vibrator = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
        shakeRequest = new ShakeRequest(this);

        // 最多10个声音
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

        // Load ids are kept for play(); the match sound plays only on a successful request.
        shakeSoundId = soundPool.load(getActivity(), R.raw.shake_sound_male, 1);
        matchSoundId = soundPool.load(getActivity(), R.raw.shake_match, 1);

        shakeDetector = new ShakeDetector();
        shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {

            @Override
            public void onShake() {
                if (!canShake) {
                    return;
                }
                canShake = false;
                // Full volume on both channels, priority 0, no loop, normal rate.
                soundPool.play(shakeSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                vibrator.vibrate(500);
                shakeRequest.loadShake();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_shake_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageLayout = (RelativeLayout) view.findViewById(R.id.setting_shake_message_linear);
        userPhoto = (ImageView) view.findViewById(R.id.setting_shake_userPhoto);
        titleText = (TextView) view.findViewById(R.id.setting_shake_TextView);
        // Hidden until the first match; INVISIBLE keeps the layout's space.
        messageLayout.setVisibility(View.INVISIBLE);
        messageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent(MoreShakeFragment.this.getActivity(), Class.forName(
                            "com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                    intent.putExtra("companyID", userId);
                    MoreShakeFragment.this.startActivity(intent);
                } catch (ClassNotFoundException ex) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册传感器的监听器
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(shakeDetector);
    }

    @Override
    public void onRequestSuccess(int code) {
        // Reset before the resume check so a late result still unblocks shaking.
        canShake = true;
        if (!this.isResumed()) {
            return;
        }
        switch (code) {
            case 0:
                MoreShake shake = shakeRequest.getShake();
                soundPool.play(matchSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                // Loads the photo into userPhoto, with icon_default passed as the default image.
                com.norrolio.arad.Arad.Images.load(shake.getPhoto() + "", userPhoto, R.drawable.icon_default);

                userId = shake.getUserid();
                titleText.setText(shake.getCompany());
                messageLayout.setVisibility(View.VISIBLE);
                // The layout is made visible first so the entry animation can be seen.
                animateMessageIn();
                break;
        }

    }

    @Override
    public void onRequestFailure(String msg, int code) {
        canShake = true;
        if (!this.isResumed()) {
            return;
        }
        ToastUtil.showToast(getActivity(), msg);

    }


    private void animateMessageIn() {
        // Fades from 0.01 to full opacity while sliding up from 150 px below its place, both over
        // 500 ms; AnimationSet(true) gives them a shared interpolator.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.01F, 1.0F);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 150, 0);
        // 动画集合
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        messageLayout.startAnimation(animationSet);
    }

    @Override
    protected String getTitleText() {
        // 标题
        return this.getString(R.string.nav_indexK);
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton image) {
        // The back button goes through the activity's onBackPressed.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MoreShakeFragment.this.getActivity().onBackPressed();
            }
        });
        return true;
    }
}
