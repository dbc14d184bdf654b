/*
 * Builds the slide view for a text-style slider. It inflates a layout and sets a click listener.
 * When the layout has the image view and a nonzero resource id is set, it loads that drawable into
 * the image view through a lazily built shared Picasso instance. The scale type's ordinal selects
 * the request's fit and crop flags before into() starts the load.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.mnt.aos.applefile.shortcuts.R;
import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Stats;

import java.util.Objects;

public final class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public final View getView() {
        // Inflated with no parent, so the view is returned detached.
        View v = LayoutInflater.from(mContext).inflate(R.layout.render_type_text,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView)v.findViewById(R.id.description);
        description.setText(null);
        v.setOnClickListener(new BaseSliderView$1(this, this));
        // A layout without the image view skips loading but still returns the inflated view.
        if (target != null) {
            // Lazily create the shared Picasso instance
            if (Picasso.singleton == null) {
                // Double-checked locking. The second null check, made under the class lock, stops
                // two threads that both saw null from each building an instance.
                synchronized (Picasso.class) {
                    if (Picasso.singleton == null) {
                        Context context = PicassoProvider.context;
                        // Building needs PicassoProvider's context, so a missing context fails
                        // here instead of producing an instance without one.
                        if (context == null) {
                            throw new IllegalStateException("context == null");
                        }
                        // The singleton is built from the application context so it does not hold
                        // on to a shorter-lived context.
                        Context applicationContext = context.getApplicationContext();
                        OkHttp3Downloader downloader = new OkHttp3Downloader(applicationContext);
                        LruCache cache = new LruCache(applicationContext);
                        PicassoExecutorService service = new PicassoExecutorService();
                        Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;
                        Stats stats = new Stats(cache);
                        // The dispatcher is given the same cache and stats objects as the Picasso
                        // instance, so loads and lookups share one memory cache.
                        Dispatcher dispatcher = new Dispatcher(applicationContext, service, Picasso.HANDLER, downloader,
                                cache, stats);
                        Picasso.singleton = new Picasso(applicationContext, dispatcher, cache, transformer, stats);
                    }
                }
            }
            Picasso picasso = Picasso.singleton;
            int res = this.mRes;
            // A resource id of zero means no image was set, so no request is made.
            if (res != 0) {
                Objects.requireNonNull(picasso);
                if (res == 0) {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                RequestCreator creator = new RequestCreator(picasso, null, res);
                // 0: fit + center crop, 1: fit + center inside, 2: fit only
                int scaleType = mScaleType.ordinal();
                if (scaleType != 0) {
                    if (scaleType != 1) {
                        if (scaleType == 2) {
                            // Deferred sizing makes Picasso wait until the target has been
                            // measured and resize the image to its bounds. Ordinals above 2 set
                            // neither this nor any crop mode.
                            creator.deferred = true;
                        }
                    } else {
                        creator.deferred = true;
                        Request.Builder data = creator.data;
                        // Center crop and center inside exclude each other, so each branch checks
                        // that the other flag is off before setting its own.
                        if (data.centerCrop) {
                            throw new IllegalStateException("Center inside can not be used after calling centerCrop");
                        }
                        data.centerInside = true;
                    }
                } else {
                    creator.deferred = true;
                    Request.Builder data = creator.data;
                    if (data.centerInside) {
                        throw new IllegalStateException("Center crop can not be used after calling centerInside");
                    }
                    data.centerCrop = true;
                    // For example, ordinal 0 sets deferred, centerCrop and centered gravity, so
                    // the image fills the view and its overflow is cut evenly from both sides.
                    data.centerCropGravity = Gravity.CENTER;
                }
                // The load runs asynchronously. The callback receives the inflated view, which is
                // returned below before the image arrives.
                creator.into(target, new BaseSliderView$2(this, v, this));
            }
        }
        return v;
    }
}
