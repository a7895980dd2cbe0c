/*
 * Fetches the current user's vote list from the server, builds one VotePagerFragment per vote and
 * pages through them in a ViewPager. onCreateView inflates the layout, finds the pager and starts
 * loadVotes. The success callback parses the "dataList" node into Vote objects and fills the
 * fragments SparseArray keyed by position. It then sets a FragmentCachePagerAdapter over that
 * array. A loading indicator is shown before the request and hidden in both callbacks; request
 * failures and result errors become toasts, while JSON errors are only printed.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.vote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Vote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FormData;
import unnamed.Constants;
import unnamed.FragmentCachePagerAdapter;
import unnamed.JsonUtil;
import unnamed.ResponseCallback;
import unnamed.ResponseParser;
import unnamed.ResultException;
import unnamed.ToastUtil;

public class VoteFragment extends MyFragment {
    private ViewPager viewPager;
    /**
     * Pages keyed by position 0..n-1; the pager adapter is built over this same array, so it must
     * be filled before the adapter is set.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<Vote> votes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_fragment, null);
        viewPager = (ViewPager) view.findViewById(R.id.vote_viewpager);
        // The request starts before the view is returned; viewPager is assigned first so the
        // callback can use it.
        loadVotes();
        return view;
    }

    private void loadVotes() {
        showLoading(true);

        HashMap<String, String> p = new HashMap<>();
        p.put("subsiteCode", AppData.getInstance().appId);
        p.put("act", "voteList");
        // Reads the user id straight from AppData, so this screen assumes a user object is already
        // present.
        p.put("userId", AppData.getInstance().user.getUserId());
        FormData data = new FormData(p);

        com.norrolio.arad.Arad.FormPost.post(Constants.SERVER_URL, data, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String html) {
                showLoading(false);
                try {
                    JsonNode jsonNode = ResponseParser.parse(html);
                    votes = JsonUtil.convert(jsonNode.findValue("dataList"), new TypeReference<ArrayList<Vote>>() {
                    });
                    addPagerFragments(votes);
                    // The adapter is created only after the array is filled so it sees every page;
                    // the child fragment manager nests the pages inside this fragment.
                    viewPager.setAdapter(new FragmentCachePagerAdapter(getChildFragmentManager(), fragments));
                } catch (ResultException e) {
                    ToastUtil.show(getActivity(), e.getMessage());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String msg) {
                showLoading(false);
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * 添加pager
     *
     * @param votes
     */
    private void addPagerFragments(List<Vote> votes) {
        // Earlier pages are cleared first, so a reload leaves no stale ones beyond the new size.
        fragments.clear();
        // Position i maps to votes[i]; for example, three votes give keys 0, 1 and 2.
        for (int i = 0; i < votes.size(); i++) {
            fragments.put(i, VotePagerFragment.newInstance(votes.get(i)));
        }
    }


    @Override
    protected String getTitleText() {
        // Title shown for this fragment, meaning "vote".
        return "投票";
    }
}
