/*
 * A title bar built on RelativeLayout. The two-argument constructor reads the TopBar XML
 * attributes and adds its child views: an optional left icon inside a 50dp tap area, an optional
 * right icon, a centered title and a hidden right text. Taps on the left area and on the right
 * icon go to the back and check-more listeners. Those listeners are read at tap time, so they can
 * be set after inflation. setTitle changes the title later and relies on the title view that this
 * constructor creates.
 */
package com.obmeno.sharephoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmeno.sharephoto.R;

/**
 * topbar
 */

public class TopBar extends RelativeLayout {

	/**
	 * Kept so that dp2px can read display metrics from it.
	 */
	private Context mContext;
	/**
	 * Read only when the left area is tapped; setBackClickListener sets it.
	 */
	private OnBackClickListener backClickListener;
	private OnCheckMoreClickListener checkMoreClickListener;

	//图标宽高
	private int mLeftIconWidth;
	private int mLeftIconHeight;
	private int mRightIconWidth;
	private int mRightIconHeight;
	private float mTitleSize;
	private float mRightTextSize;
	//文字内容
	private String mTitleContent = "";
	private String mRightContent = "";
	//文字颜色
	private int mTitleColor;
	private int mRightTextColor;

	//背景图
	private Drawable leftDrawable;
	private Drawable rightDrawable;
	private ImageView mLeftIcon;
	private ImageView mRightIcon;
	private RelativeLayout leftWrapperLayout;

	private TextView mTitle;
	private TextView mRightText;

	//Layout
	private LayoutParams leftWrapperParams;
	private LayoutParams leftIconParams;
	private LayoutParams rightIconParams;
	private LayoutParams titleParams;
	private LayoutParams rightContentParams;

	/**
	 * 返回点击监听
	 */
	public interface OnBackClickListener {

		/**
		 * Called when the 50dp left tap area is clicked.
		 */
		void backClick();
	}

	/**
	 * 右边点击监听
	 */
	public interface OnCheckMoreClickListener {

		/**
		 * Called when the right icon is clicked.
		 */
		void checkMore();

	}

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Only this constructor reads attributes and creates the child views. It is the constructor
	 * that layout inflation calls for a TopBar declared in XML.
	 */
	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TopBar);
		leftDrawable = a.getDrawable(R.styleable.TopBar_left_src);
		rightDrawable = a.getDrawable(R.styleable.TopBar_right_src);
		// getDimension returns pixels, so the fallback of 50 means 50 pixels, not 50dp.
		mLeftIconWidth = ((int) a.getDimension(R.styleable.TopBar_left_width, 50));
		mLeftIconHeight = ((int) a.getDimension(R.styleable.TopBar_left_height, 50));
		mRightIconWidth = ((int) a.getDimension(R.styleable.TopBar_right_width, 50));
		mRightIconHeight = ((int) a.getDimension(R.styleable.TopBar_right_height, 50));

		// getString yields null when the attribute is absent, which replaces the field's
		// empty-string default.
		mTitleContent = a.getString(R.styleable.TopBar_title_text);
		mRightContent = a.getString(R.styleable.TopBar_right_text);

		// This value is in pixels and is applied to the title with COMPLEX_UNIT_PX.
		mTitleSize = a.getDimension(R.styleable.TopBar_titletext_size, 14);
		mRightTextSize = a.getDimension(R.styleable.TopBar_righttext_size, 14);

		mTitleColor = a.getColor(R.styleable.TopBar_title_color, Color.parseColor("#666666"));
		mRightTextColor = a.getColor(R.styleable.TopBar_righttext_color, Color.parseColor("#666666"));
		// Recycled only after every attribute has been copied into fields, because the TypedArray
		// cannot be read after recycle.
		a.recycle();

		mLeftIcon = new ImageView(mContext);
		mRightIcon = new ImageView(mContext);
		leftWrapperLayout = new RelativeLayout(mContext);

		mTitle = new TextView(mContext);
		mRightText = new TextView(mContext);

		mTitle.setText(mTitleContent);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
		mTitle.setTextColor(mTitleColor);
		mTitle.setGravity(Gravity.CENTER);
		mRightText.setText(mRightContent);
		mRightText.setTextSize(mRightTextSize);
		mRightText.setTextColor(mRightTextColor);
		mRightText.setGravity(Gravity.CENTER);

		//处理左侧部分
		if (leftDrawable != null) {
			// The wrapper is a fixed 50dp square at the left edge. The back click goes to the
			// wrapper, not the icon, so the tap area stays 50dp even when the icon is smaller.
			leftWrapperParams = new LayoutParams(dp2px(50f), dp2px(50f));
			leftWrapperParams.addRule(ALIGN_PARENT_LEFT, TRUE);
			leftWrapperParams.addRule(CENTER_VERTICAL, TRUE);
			//背景
			mLeftIcon.setBackground(leftDrawable);

			// The icon size comes from left_width and left_height in pixels. These rules place the
			// icon inside the wrapper, not inside the bar.
			leftIconParams = new LayoutParams(mLeftIconWidth, mLeftIconHeight);
			leftIconParams.addRule(ALIGN_PARENT_LEFT, TRUE);
			leftIconParams.addRule(CENTER_VERTICAL, TRUE);
			mLeftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			leftWrapperLayout.addView(mLeftIcon, leftIconParams);
			addView(leftWrapperLayout,leftWrapperParams);
		}

		//处理右侧
		if (rightDrawable != null) {
			mRightIcon.setBackground(rightDrawable);
			rightIconParams = new LayoutParams(mRightIconWidth, mRightIconHeight);
			rightIconParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
			rightIconParams.addRule(CENTER_VERTICAL, TRUE);
			mRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			addView(mRightIcon, rightIconParams);
		}

		//处理文字部分
		titleParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Centered in the whole bar, so the title keeps its position whether or not the side icons
		// are present.
		titleParams.addRule(CENTER_IN_PARENT, TRUE);
		addView(mTitle,titleParams);

		rightContentParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightContentParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
		// The right text is placed at the right edge but starts hidden.
		mRightText.setVisibility(GONE);
		addView(mRightText, rightContentParams);

		//单击后退的点击事件处理
		leftWrapperLayout.setOnClickListener(view -> backClickListener.backClick());
		//处理右侧点击更多事件处理
		mRightIcon.setOnClickListener(view -> checkMoreClickListener.checkMore());


	}

	public TopBar(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * 单位转换 dp -> px
	 */
	private int dp2px(float dpVal) {
		// Scales by screen density and truncates to int, e.g. 50dp at density 2.0 gives 100
		// pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, mContext.getResources().getDisplayMetrics());
	}

	/**返回监听*/
	public void setBackClickListener(OnBackClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	/**设置右侧点击监听*/
	public void setCheckMoreClickListener(OnCheckMoreClickListener checkMoreClickListener) {
		this.checkMoreClickListener = checkMoreClickListener;
	}


	public void setTitle(String str) {
		mTitleContent=str;
		mTitle.setText(mTitleContent);
	}

}
