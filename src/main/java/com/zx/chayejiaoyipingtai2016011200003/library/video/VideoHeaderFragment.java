/*
 * Shows one video's image as a page of the video header pager, and opens VideoPlayActivity with
 * that video's id when tapped. newInstance keeps the item both in fields and in the arguments
 * bundle. onCreate reads the item back from the arguments and takes the context from the hosting
 * activity, so a page recreated by the system with fresh, empty fields still has both.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.VideoItem;

/**
 * @ClassName: VideoHeaderFragment
 * @Description: TODO(视频首页ViewPager)
 */
public class VideoHeaderFragment extends Fragment {
    private Context context;
    private VideoItem videoItem;

    public static VideoHeaderFragment newInstance(Context context,
                                                  VideoItem videoItem) {
        VideoHeaderFragment f = new VideoHeaderFragment();
        f.context = context;
        f.videoItem = videoItem;
        Bundle args = new Bundle();
        args.putSerializable("videoItem", videoItem);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        videoItem = (VideoItem) getArguments().getSerializable("videoItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The page is a plain ImageView built in code; the image loads with icon_default as
        // placeholder, and FIT_XY stretches it to fill the page.
        View view = new ImageView(context);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), VideoPlayActivity.class);
                i.putExtra("videoId", videoItem.getId());
                startActivity(i);
            }
        });

        com.norrolio.arad.Arad.Images.load(
                "" + videoItem.getImgPath(), (ImageView) view,
                R.drawable.icon_default);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }
}
