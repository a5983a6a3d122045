/*
 * Supplies the pages of a ViewPager banner: rounded, cropped images, one for each entry of the
 * list given to setList. instantiateItem builds each image view, tags it with its position and
 * adds it to the container, and destroyItem removes it again. A tap reads the tag back and opens
 * PictureForBigDetailActivity for that banner's image and album.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obmeno.sharephoto.entity.BannersBean;
import com.obmeno.sharephoto.ui.activity.PictureForBigDetailActivity;
import com.obmeno.sharephoto.ui.widget.LocalDisplayHelper;

import java.util.List;

/**
 * 最新动态-轮播图适配器
 */
public class FindBannerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<BannersBean> list;

    private final FragmentActivity activity;

    public FindBannerAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * getCount reads this list directly, so it must be set before the pager asks for pages.
     */
    public void setList(List<BannersBean> mList) {
        this.list = mList;
    }

    /***
     * 销毁数据
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 生成data
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoundedImageView imageView = new RoundedImageView(activity);
        // MATCH_PARENT makes each banner fill the pager's width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplayHelper.init().getBestSize(260));
        imageView.setLayoutParams(layoutParams);
        imageView.setCornerRadius(24.0F);
        // The tag is how onClick finds the entry, since one listener, this adapter, serves every
        // page.
        imageView.setTag(position);
        imageView.setOnClickListener(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(list.get(position).getCoverUrl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    /**
     * 跳转到查看图片
     */
    @Override
    public void onClick(View view) {
        // The tag set in instantiateItem is read back as the index into the list.
        int position = (int) view.getTag();
        BannersBean bannersBean = list.get(position);
        PictureForBigDetailActivity.actionTo(activity, bannersBean.getImage_id(), bannersBean.getAlbum_id(), "最新动态", 3);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // new list from setList is shown.
        return POSITION_NONE;
    }
}
