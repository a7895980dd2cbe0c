/*
 * Shows one vote, takes the user's choice, posts it and then draws result bars. newInstance stores
 * the Vote in the arguments, onCreate reads it back, and onCreateView binds the views and calls
 * bindVote. bindVote picks the result, multi-choice or single-choice panel from the vote's flags.
 * Choices collect option ids in selectedIds. submitVote sends those ids with the user id and, on
 * success, replaces vote with the server's copy and shows the results. A user with no id is sent
 * to a login activity instead of submitting.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.BarView;
import com.zx.chayejiaoyipingtai2016011200003.entity.Vote;
import com.zx.chayejiaoyipingtai2016011200003.entity.VoteItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.Constants;
import unnamed.JsonUtil;
import unnamed.ResponseCallback;
import unnamed.ResponseParser;
import unnamed.ResultException;
import unnamed.ToastUtil;

public class VotePagerFragment extends MyFragment {
    private RadioGroup singleGroup;
    private LinearLayout singleLayout;
    private LinearLayout multyGroupLayout;
    private LinearLayout multyLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView countView;
    private TextView contentView;
    private TextView typeView;
    private LinearLayout resultLayout;
    private LinearLayout resultGroupLayout;
    private Button submitButton;
    private Vote vote;
    private LayoutInflater inflater;
    private boolean voted = false;
    /**
     * Semi-transparent ARGB bar colours (alpha 0x88), picked by option index modulo four in
     * showResult.
     */
    private int[] colors = new int[]{0x88FFFF00, 0x88FF0000, 0x88FF00FF, 0x880000FF};
    /**
     * Option ids picked so far: single choice keeps one id, and multi choice adds or removes ids
     * as boxes are toggled.
     */
    private List<String> selectedIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Vote back from the arguments so a fragment recreated by the system still has
        // it, not only one built by newInstance.
        vote = (Vote) getArguments().getSerializable("vote");
    }

    public static VotePagerFragment newInstance(Vote vote) {
        VotePagerFragment fragment = new VotePagerFragment();
        // Set directly as well, though onCreate replaces it from the arguments.
        fragment.vote = vote;
        Bundle args = new Bundle();
        args.putSerializable("vote", vote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for inflating option rows and result rows later, in showMultiChoice and showResult.
        this.inflater = inflater;
        View view = this.inflater.inflate(R.layout.vote_pager_fragment, null);
        singleGroup = (RadioGroup) view.findViewById(R.id.vote_single_group_layout);
        singleLayout = (LinearLayout) view.findViewById(R.id.vote_single_layout);
        multyGroupLayout = (LinearLayout) view.findViewById(R.id.vote_multy_group_layout);
        multyLayout = (LinearLayout) view.findViewById(R.id.vote_multy_layout);
        titleView = (TextView) view.findViewById(R.id.vote_title);
        timeView = (TextView) view.findViewById(R.id.vote_time);
        countView = (TextView) view.findViewById(R.id.vote_count);
        contentView = (TextView) view.findViewById(R.id.vote_content);
        typeView = (TextView) view.findViewById(R.id.vote_type_text);
        resultGroupLayout = (LinearLayout) view.findViewById(R.id.vote_result_group_layout);
        resultLayout = (LinearLayout) view.findViewById(R.id.vote_result_layout);
        submitButton = (Button) view.findViewById(R.id.vote_multy_submit_btn);

        // bindVote writes to the views, so every view field must be found before it runs.
        bindVote();
        return view;
    }

    private void bindVote() {
        titleView.setText(vote.getTitle());
        timeView.setText(vote.getCreatetime());
        countView.setText(vote.getCount() + "人参与");
        contentView.setText(Html.fromHtml(vote.getContent()));
        // "000" means the vote has already been cast and goes straight to the results. Otherwise
        // isCheckbox "Y" gives checkboxes and "N" gives radio buttons; any other value shows no
        // choice panel.
        if (vote.getIsVoted().equals("000")) {
            showResult();
        } else if (vote.getIsCheckbox() != null && vote.getIsCheckbox().equals("Y")) {
            showMultiChoice();
        } else if (vote.getIsCheckbox() != null && vote.getIsCheckbox().equals("N")) {
            showSingleChoice();
        }
    }

    private void submitVote(String voteId, List<String> optionIds, String userId) {
        showLoading(true);
        // Built as a raw query string because opId repeats once per chosen option, which a map
        // keyed by name could not hold; for example, options a and b give
        // ...&voId=v&opId=a&opId=b&userId=u.
        String paramsString = "subsiteCode=" + AppData.getInstance().appId;
        paramsString = paramsString + "&act=updateVote";
        paramsString = paramsString + "&voId=" + voteId;
        for (String optionID : optionIds) {
            paramsString = paramsString + "&opId=" + optionID;
        }
        paramsString = paramsString + "&userId=" + userId;

        com.norrolio.arad.Arad.FormPost.post(Constants.SERVER_URL + "?", paramsString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String html) {
                showLoading(false);
                try {
                    JsonNode jsonNode = ResponseParser.parse(html);
                    // The server's updated vote replaces the field, so showResult draws the new
                    // percentages and options.
                    vote = JsonUtil.convert(jsonNode.findValue("data"), Vote.class);
                    showResult();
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
     * 单选显示
     */
    private void showSingleChoice() {
        singleLayout.setVisibility(View.VISIBLE);
        typeView.setText("单选");
        if (vote.getOpData() != null)
            for (int i = 0; i < vote.getOpData().size(); i++) {
                RadioButton radio = new RadioButton(getActivity());
                radio.setText(vote.getOpData().get(i).getOpName());
                // The option id is stored as the tag so the listener can read it back from the
                // checked button.
                radio.setTag(vote.getOpData().get(i).getOpId());
                singleGroup.addView(radio);
            }
        singleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change of check submits at once; selectedIds is reset to the one checked
                // id, so the post carries a single opId.
                if (AppData.getInstance().user != null && AppData.getInstance().user.getUserId() != null) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    String id = (String) rb.getTag();
                    selectedIds.clear();
                    selectedIds.add(id);
                    submitVote(vote.getVoId(), selectedIds, AppData.getInstance().user.getUserId());
                } else {
                    Intent nextIntent = null;
                    try {
                        // The login screen is found by class name at run time; if lookup fails the
                        // exception is only printed and nothing opens.
                        nextIntent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                        startActivity(nextIntent);
                        ActivityTransition.applyEnterTransition(getActivity());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 多选显示
     */
    private void showMultiChoice() {
        // Cleared so ids from an earlier binding do not carry into this form.
        selectedIds.clear();
        typeView.setText("多选");
        multyLayout.setVisibility(View.VISIBLE);
        if (vote.getOpData() != null) {
            for (int i = 0; i < vote.getOpData().size(); i++) {
                final String optionId = vote.getOpData().get(i).getOpId();
                View multyView = inflater.inflate(R.layout.vote_multy_item, null);
                TextView multyTitle = (TextView) multyView.findViewById(R.id.vote_multy_item_title);
                multyTitle.setText(vote.getOpData().get(i).getOpName());
                CheckBox checkBox = (CheckBox) multyView.findViewById(R.id.vote_multy_checkbox);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking removes the first matching id and then breaks, which also
                        // stops the for-each loop from going on over the list it just changed.
                        if (!isChecked) {
                            for (String id : selectedIds)
                                if (id.equals(optionId)) {
                                    selectedIds.remove(id);
                                    break;
                                }
                        } else {
                            // Checking appends, so ids are kept in the order the boxes were
                            // ticked.
                            selectedIds.add(optionId);
                        }
                    }
                });
                multyGroupLayout.addView(multyView);
            }
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppData.getInstance().user != null && AppData.getInstance().user.getUserId() != null) {
                    // selectedIds may be empty if nothing is ticked; it is sent as is, and the
                    // query then has no opId.
                    submitVote(vote.getVoId(), selectedIds, AppData.getInstance().user.getUserId());
                } else {
                    Intent nextIntent = null;
                    try {
                        nextIntent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                        startActivity(nextIntent);
                        ActivityTransition.applyEnterTransition(getActivity());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示投票结果
     */
    private void showResult() {
        // Both choice panels are hidden so only the results show after voting or for a vote
        // already cast.
        multyLayout.setVisibility(View.GONE);
        singleLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Any value other than "Y" is labelled single choice here.
        if (vote.getIsCheckbox().equals("Y"))
            typeView.setText("多选");
        else
            typeView.setText("单选");
        // One row per option. The percent string is parsed as an integer, so "40" draws a bar of
        // 40, and a non-integer string throws NumberFormatException. The colour index is i % 4, so
        // the fifth option (i = 4) reuses the first colour.
        for (int i = 0; i < vote.getOpData().size(); i++) {
            View resultView = inflater.inflate(R.layout.vote_pager_list_item, null);
            TextView titleView = (TextView) resultView.findViewById(R.id.vote_title);
            titleView.setText(vote.getOpData().get(i).getOpName());
            BarView barView = (BarView) resultView.findViewById(R.id.vote_barview);
            barView.showBar(Integer.parseInt(vote.getOpData().get(i).getPercent()), colors[i % colors.length]);
            resultGroupLayout.addView(resultView);
        }

    }
}
