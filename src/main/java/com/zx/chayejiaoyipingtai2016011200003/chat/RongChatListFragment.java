/*
 * Fragment form of the chat list, using the same rong_chatlist layout and nav_indexAL title as
 * RongChatListActivity. onCreate and onViewCreated only pass through to the base class.
 */
package com.zx.chayejiaoyipingtai2016011200003.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

public class RongChatListFragment extends MyFragment {


    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * public and take no arguments.
     */
    public RongChatListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.rong_chatlist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.nav_indexAL);
    }

}
