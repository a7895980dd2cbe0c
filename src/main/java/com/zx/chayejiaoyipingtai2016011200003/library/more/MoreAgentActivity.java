/*
 * Lists agents in a grid from one AgentJoinRequest load and lets the user apply, call the
 * merchant, or open an agent's details. onCreate starts the load and then initViews wires the
 * apply button, phone button and grid. onRequestSuccess with code 0 pushes the loaded agent list
 * into the adapter. The grid click and the phone button both read back from the same request
 * object, so they rely on the load having finished; the phone button checks for that, and the grid
 * has no rows to click before the list arrives.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreAgentItem;

import unnamed.ActivityTransition;
import unnamed.AgentJoinRequest;
import unnamed.MoreAgentAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 代理加盟
 */
public class MoreAgentActivity extends MyActivity implements RequestCallback {

    /**
     * Holds the loaded agent data, which the click handlers and onRequestSuccess read after
     * loadAgentJoin answers.
     */
    private AgentJoinRequest agentPresenter;
    private Button applyButton;

    private LinearLayout phoneButton;//点击打电话
    private GridView agentGridView;
    private MoreAgentAdapter agentAdapter;
    /**
     * The apply and phone buttons share this listener, which tells them apart by comparing the
     * clicked view with each field.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == applyButton) {
                Intent intent = new Intent(MoreAgentActivity.this, MoreApplyAgentActivity.class);
                startActivity(intent);
            }
            if (v == phoneButton){
                // Dials the merchant number only when getAgent returns data; otherwise the tap is
                // ignored.
                if (agentPresenter.getAgent() != null){
                    UiUtils.dial(MoreAgentActivity.this,agentPresenter.getAgent().getMerchantsTel());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_agent_activity);
        agentPresenter = new AgentJoinRequest(this);
        showLoading(true);
        // The result comes back through onRequestSuccess(0), which hides the loading indicator and
        // fills the grid.
        agentPresenter.loadAgentJoin();
        initViews();
    }


    private void initViews() {
        applyButton = (Button) findViewById(R.id.more_agent_apply_btn);
        applyButton.setOnClickListener(clickListener);

        phoneButton = (LinearLayout) findViewById(R.id.more_agent_phone_btn);
        phoneButton.setOnClickListener(clickListener);

        agentGridView = (GridView) findViewById(R.id.maore_agent_gridview);
        agentAdapter = new MoreAgentAdapter(this);
        agentGridView.setAdapter(agentAdapter);
        agentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list given to the adapter in onRequestSuccess, so
                // rows and items match one to one.
                MoreAgentItem item = agentPresenter.getAgent().getAgentList().get(position);
                // The extra keys linkMan, phone and content are the ones MoreAgentDetailActivity
                // reads back.
                Intent intent = new Intent(MoreAgentActivity.this,MoreAgentDetailActivity.class);
                intent.putExtra("linkMan",item.getName());
                intent.putExtra("phone",item.getWorkPhone());
                intent.putExtra("content",item.getAgentContent());
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.nav_indexP);
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then plays the exit transition for this activity.
                finish();
                ActivityTransition.playExitAnimation(MoreAgentActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int from) {
        // The indicator is hidden for every success code, even ones the switch ignores.
        showLoading(false);
        switch (from) {
            case 0://加载代理商
                agentAdapter.setAgents(agentPresenter.getAgent().getAgentList());//载入一个代理商列表
                // The grid rebinds its rows only after notifyDataSetChanged.
                agentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String errorMsg, int errorCode) {
        // Any failure clears the loading state and shows the server's message as an error toast.
        showLoading(false);
        ToastUtil.showErrorToast(this, errorMsg);
    }
}
