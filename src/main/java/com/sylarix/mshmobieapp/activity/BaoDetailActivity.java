/*
 * Shows one product: a large image loaded from the "img" extra, and a share icon in the title bar.
 * Tapping the icon opens a share dialog built with WxShareDialog.WxShareBuilder, with the
 * friend-line option hidden. Choosing the offered option calls showShareDialog with the title,
 * info, url and littleImg extras. The start helper packs those five extras.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.view.WxShareDialog;

public class BaoDetailActivity extends BaseActivity {

	/**
	 * Reads the image address from the starting intent on each call. It must run after
	 * setContentView so that iv_goods_img exists.
	 */
	private void setupImage() {
		ImageView ivGoods = findViewById(R.id.iv_goods_img);
		Glide.with(this)
				.load(getIntent().getStringExtra("img"))
				.into(ivGoods);
	}

	/**
	 * The extra keys written here must match the getStringExtra calls in setupImage and in the
	 * share click handler. An extra that is left out reads back as null.
	 */
	public static void start(Context context,
	                         String title,
	                         String info,
	                         String img,
	                         String littleImg,
	                         String url) {
		Intent intent = new Intent(context, BaoDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("img", img);
		intent.putExtra("littleImg", littleImg);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleShown(true);
		setSearchVisible(false);
		setLeftVisible(true);
		// The right side and its icon are turned on because ivTitleRight carries the share icon
		// set up below.
		setRightVisible(true);
		setTitleRightTextVisible(false);
		setRightIconVisible(true);
		setRightIcon2Visible(false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_detail);
		setStatusBarColor(R.color.white);
		setTitleBarBackgroundRes(R.color.white);
		setTitleText("产品介绍页");
		setTitleTextColor(getResources().getColor(R.color.ff333333));

		layoutLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BaoDetailActivity.this.finish();
			}
		});

		Glide.with(this)
				.load(R.drawable.bao_share)
				.into(ivTitleRight);
		ivTitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(BaoDetailActivity.this);
				builder.setCancelable(true);
				builder.setWxFriendLineShown(false);
				builder.setWxClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The extras are read at click time from the intent that started this
						// screen.
						showShareDialog(getIntent().getStringExtra("title"), getIntent().getStringExtra("info"),
								getIntent().getStringExtra("url"), getIntent().getStringExtra("littleImg"), true);
					}
				});
				builder.create().show();
			}
		});

		setupImage();
	}
}
