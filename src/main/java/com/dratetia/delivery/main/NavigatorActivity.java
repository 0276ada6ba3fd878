/*
 * Shows a three-page swipe guide whose pages are inflated once and kept in a list that the pager
 * adapter serves. A page-change listener enlarges the dot for the current page and shrinks the
 * others. The button handler reads the text extra: when it is "one" (the value WelcomeActivity
 * sends on a first run), it clears the first-run flag and opens MainActivity; in every case the
 * guide then closes.
 */
package com.dratetia.delivery.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratetia.delivery.R;
import com.dratetia.delivery.nav.MainActivity;
import com.dratetia.delivery.utils.Remember;

import java.util.ArrayList;
import java.util.List;

public class NavigatorActivity extends BaseActivity {

    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.v_dot1)
    ImageView navigator1;
    @InjectView(R.id.v_dot2)
    ImageView navigator2;
    @InjectView(R.id.v_dot3)
    ImageView navigator3;
    private ImageView[] images;  //底部小圆点
    private MyViewPagerAdapter myAdapter;
    private String text;
    /**
     * Only holds the page most recently inflated in initview; the pages themselves live in data.
     */
    private View view;
    private int[] imageResId = {       //引导页布局
            R.layout.pager1, R.layout.pager2, R.layout.pager3
    };
    /**
     * The inflated pages, indexed by pager position; getCount and the adapter's add and remove
     * calls all read from this list.
     */
    private List<View> data = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator);
        // Must follow setContentView, since injection looks the views up in the layout that call
        // installs.
        ButterKnife.inject(this);
        // Defaults to empty, so goMainActivity only closes the guide when no extras arrive.
        text = "";
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                text = intent.getExtras().getString("text");
            }
            initview();
        }
    }

    private void initview() {

        // Array order matches page order, which lets onPageSelected use the page position directly
        // as the dot index.
        images = new ImageView[]{navigator1, navigator2, navigator3};
        LayoutInflater inflater = getLayoutInflater();
        // Three iterations, one per entry in imageResId and one per dot.
        for (int i = 0; i < 3; i++) {
            view = inflater.inflate(imageResId[i], null);
            data.add(view);
        }
        myAdapter = new MyViewPagerAdapter();
        viewpager.setAdapter(myAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // For example, selecting position 1 gives the second dot the big arrow and the
                // first and third dots the small one.
                for (int i = 0; i < images.length; i++) {
                    if (i == position) {
                        images[i].setImageResource(R.mipmap.ic_arrow_big);
                    } else {
                        images[i].setImageResource(R.mipmap.ic_arrow_small);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public final class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Adds the cached page at child index 0 and returns the same view as the page key, so
            // isViewFromObject can match it by identity.
            ViewPager viewpager = (ViewPager) container;
            viewpager.addView(data.get(position), 0);
            return data.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager viewpager = (ViewPager) container;
            // Only detaches the view; data still holds it, so returning to this page re-adds the
            // same instance without inflating it again.
            viewpager.removeView(data.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    //点击后判断text值，首次启动则进入MainActivity，否则直接关闭
    public void goMainActivity(View v) {
        // Writing false to fristTime makes WelcomeActivity's loadViewActivity go straight to
        // MainActivity on later launches, until a version change sets the flag back to true.
        if (text.equals("one")) {
            Remember.putBoolean("fristTime", false);
            Intent intent = new Intent(NavigatorActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
