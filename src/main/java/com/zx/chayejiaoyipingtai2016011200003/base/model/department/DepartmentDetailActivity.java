/*
 * Shows the details of one department, identified by the "departmentID" extra that
 * DepartmentFragment sets. initViews finds the views, shows the progress bar and starts the load.
 * The request reports back through onRequestSuccess, which hides the progress bar and, for status
 * 0, fills the four text views.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.department;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.DepartmentDetail;

import unnamed.DepartmentDetailRequest;
import unnamed.RequestCallback;

public class DepartmentDetailActivity extends MyActivity implements RequestCallback{
	private TextView nameView;
	private TextView categoryView;
	private TextView dutyView;
	private TextView summaryView;
	private DepartmentDetailRequest presenter;
	private String departmentId = "";
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.department_detail_activity);
		initViews();
	}
	private void initViews(){
		presenter = new DepartmentDetailRequest(this);
		// Replaces the "" default; a missing extra makes this null, which is then passed to the
		// load.
		departmentId = getIntent().getStringExtra("departmentID");
		nameView = (TextView)findViewById(R.id.department_detail_name);
		categoryView = (TextView)findViewById(R.id.department_detail_category);
		dutyView = (TextView)findViewById(R.id.department_detail_duty);
		summaryView = (TextView)findViewById(R.id.department_detail_summary);
		// On the first call the field is always null, so the bar is looked up and shown.
		if(progressBar==null){
			progressBar = (ProgressBar) findViewById(R.id.progressbar);
			progressBar.setVisibility(View.VISIBLE);
		}
		// The load starts last, so every view is already found when the callback fills it.
		presenter.loadDepartmentDetail(departmentId);
	}
	
	@Override
	public void onRequestSuccess(int status) {
		// Hidden for every status, but only status 0 fills the fields.
		progressBar.setVisibility(View.GONE);
		switch (status) {
		case 0:
			DepartmentDetail detail = presenter.getDepartmentDetail();
			nameView.setText(detail.getName());
			// The views are filled by position, not by name: the category view gets the address,
			// and the duty view gets the business scope.
			categoryView.setText(detail.getAddress());
			dutyView.setText(detail.getBusinessScope());
			summaryView.setText(detail.getCompanyIntro());
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onRequestFailure(String message, int status) {
	}

	@Override
	protected String getActionBarTitle() {
		// A fixed literal, unlike the other screens, which take their titles from string
		// resources.
		return "部门详情";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton buttonLeft) {
		buttonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

}
