/*
 * Compound view that shows an integer count between minus and plus buttons and never lets the
 * count go below 1. Both constructors inflate number_edit into the view and wire the buttons.
 * Button clicks notify the listener, while setNum changes the count without notifying it.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zx.chayejiaoyipingtai2016011200003.R;

/**
 * 数量加减控件，最小值为1
 */
public class InDeNumber extends LinearLayout implements OnClickListener {
	private EditText numEditor;
	private Button decreaseButton;									// 减按钮
	private Button increaseButton;									// 加按钮
	/**
	 * The count starts at 1, and getCurrentNum returns it rather than any text typed into the
	 * field.
	 */
	int num = 1;
	NumChangeListener listener;
	
	public InDeNumber(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.number_edit, this);
		initViews();
	}
	
	public InDeNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.number_edit, this);
		
		initViews();
	}
	
	private void initViews(){
		numEditor = (EditText) findViewById(R.id.num_editor);
		
		decreaseButton = (Button)findViewById(R.id.num_de);
		increaseButton = (Button)findViewById(R.id.num_in);
		
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		
		updateText(num);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.num_de){
			// Below 1 the count is clamped, so at 1 a minus click leaves it at 1 and still
			// notifies the listener with 1.
			num--;
			if(num<1) num=1;
		}else if(v.getId() == R.id.num_in){
			num++;
		}
		updateText(num);
		if(listener != null) listener.onNumChanged(num);
	}
	
	private void updateText(int num){
		numEditor.setText(String.valueOf(num));
	}
	
	public void setListener(NumChangeListener listener){
		this.listener = listener;
	}
	
	public void setNum(int num){
		// Values below 1 are ignored, so setNum(0) leaves both the count and the text unchanged.
		if(num >= 1){
			numEditor.setText(String.valueOf(num));
			this.num = num;
		}
	}
	
	public int getCurrentNum(){
		return num;
	}
	
	public interface NumChangeListener{
		void onNumChanged(int num);
	}
}
