/*
 * Shows the images of one album in a grid and opens a zoom screen on tap. The album id comes from
 * the "showImgId" extra that AlbumFragment puts on the intent. It is handed to
 * AlbumImagePresenter, which refreshes at once while the loading state is shown. The grid adapter
 * is built over presenter.getAlbums(), so a success callback only has to notify it. Paging is
 * handled by the load-more hooks of the base activity, and getAdapter exposes the adapter to that
 * base class.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProImageZoomActiviy;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Album;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumGridAdapter;
import unnamed.AlbumImagePresenter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class AlbumImageListActivity extends MyLoadMoreActivity implements RequestCallback{
	private AlbumImagePresenter presenter;
    private AlbumGridAdapter adapter;
    private GridView gridView ;
	private String albumId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_imagelist);
		// A missing extra gives null here, and that null is passed on to the presenter unchanged.
		albumId = getIntent().getStringExtra("showImgId");
		presenter = new AlbumImagePresenter(this, albumId);
		presenter.refresh();
		showLoading(true);
		// This must come after setContentView, because initGridView looks up the grid in that
		// layout.
		initGridView();
	}
	
	private void initGridView(){
		gridView = (GridView)findViewById(R.id.gridView);
		adapter = new AlbumGridAdapter(this, presenter.getAlbums(), this) ;
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AlbumImageListActivity.this, ProImageZoomActiviy.class);
				Bundle bu = new Bundle();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("position", position);
				// ArrayList implements Serializable, so the cast holds. The list is rebuilt from
				// the current albums on every tap and kept in grid order, so "position" points at
				// the tapped image.
				intent.putExtra("mPaths", (Serializable)getImageList());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Maps each album entry to a ProductImg with only its large-image path set. For example, three
	 * loaded entries give a list of three ProductImg objects in the same order.
	 */
	private List<ProductImg> getImageList(){
		List<ProductImg> productImgs = new ArrayList<ProductImg>();
		for (Album album : presenter.getAlbums()) {
			ProductImg productImg = new ProductImg();
			productImg.setMaxImgPath(album.getImgPath());
			productImgs.add(productImg);
		}
		return productImgs ;
	}

	@Override
	public void onRequestSuccess(int status) {
		showLoading(false);
		if(status == 0){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFailure(String message, int status) {
		showLoading(false);
	    // The application context is used for the toast, so it does not depend on this activity
	    // still being in the foreground.
	    ToastUtil.showToast(getApplicationContext(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexAM);
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton buttonLeft) {
		// The left action-bar button acts like the system back key.
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true ;
	}

	@Override
	protected boolean isLoading() {
		// Reports false regardless of what the presenter is doing.
		return false;
	}

	@Override
	protected void loadMore() {
        presenter.loadNextPage();   
	}
	
	@Override
	protected BaseAdapter getAdapter(){
		return adapter ;
	}

	@Override
	protected boolean hasMore() {
		return presenter.hasMore();
	}

}
