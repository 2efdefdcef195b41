/*
 * Backs a banner ViewPager with one full-size ImageView per ContentObj and loads each icon through
 * Glide, with the same placeholder for loading and for errors. Each view carries its ContentObj
 * under the tag_obj key and shares the singleton BannerClickListener. That listener calls
 * onBannerClicked, which reads the tag back and posts an ADBannerEvent on the default EventBus.
 * The view is its own page key, so isViewFromObject compares identity and destroyItem removes that
 * same view.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.events.ADBannerEvent;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter{

    private Context context;
    private ArrayList<ContentObj> items;

    public BannerPagerAdapter(Context context, ArrayList<ContentObj> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container,position);
    }

    public View createItemView(ViewGroup container,int position){
        ContentObj obj = items.get(position);
        ImageView imageView = new ImageView(context);
        // View.setForeground is available only from API 23 (greater than 22), so older devices get
        // no pressed-state foreground.
        if (Build.VERSION.SDK_INT > 22) {
            imageView.setForeground(context.getDrawable(R.drawable.selector_foreground_image));
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(obj.getContent_icon()).centerCrop().placeholder(R.drawable.bg_default_holder_img).error(R.drawable.bg_default_holder_img).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(BannerClickListener.getInstance());
        // onBannerClicked reads this tag from the clicked view, so the tag must sit on the same
        // view that has the click listener.
        imageView.setTag(R.string.tag_obj,obj);
        return imageView;
    }

    static void onBannerClicked(View root){
        ContentObj contentObj=(ContentObj) root.getTag(R.string.tag_obj);
        EventBus.getDefault().post(new ADBannerEvent(contentObj));
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
