/*
 * Stand-in for the slider library, whose served version hides what the first commit calls: a
 * pager of slides, moved on by moveNextPosition (after the last comes the first), that tells its
 * page listeners and the custom animation about each page change.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {
    public enum Transformer {
        Default
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private final ViewPagerEx pager;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> listeners = new ArrayList<>();
    private BaseAnimationInterface animation;
    private int current = 0;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new SlideAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPagerEx.OnPageChangeListener listener : listeners) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (animation != null && current < views.size() && position < views.size()) {
                    animation.onPrepareCurrentItemLeaveScreen(views.get(current));
                    animation.onPrepareNextItemShowInScreen(views.get(position));
                    animation.onCurrentItemDisappear(views.get(current));
                    animation.onNextItemAppear(views.get(position));
                }
                current = position;
                for (ViewPagerEx.OnPageChangeListener listener : listeners) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPagerEx.OnPageChangeListener listener : listeners) listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        views.add(slider.getView());
        pager.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public void moveNextPosition() {
        if (sliders.isEmpty()) return;
        pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
    }

    /**
     * Empty body: the slider library applies the chosen page transformer, while this stub keeps
     * the pager's plain slide.
     */
    public void setPresetTransformer(Transformer transformer) {
    }

    /**
     * Empty body: the library shows the chosen page indicator, while no indicator is drawn here.
     */
    public void setPresetIndicator(PresetIndicators indicator) {
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        this.animation = animation;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (view.getParent() == null) container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
