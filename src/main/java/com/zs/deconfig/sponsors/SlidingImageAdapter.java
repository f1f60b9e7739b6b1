/*
 * Feeds a ViewPager with one page per file path, inflating an image layout for each and loading
 * the file with Glide when it exists on disk. The page count comes from the path list. Each page's
 * root view is both the key object that instantiateItem returns and the child it adds to the
 * container. That is why isViewFromObject compares the two by equality and destroyItem removes the
 * key as a view. No adapter state is saved or restored.
 */
package com.zs.deconfig.sponsors;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zs.deconfig.R;

import java.io.File;
import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {

    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> pathList;

    public SlidingImageAdapter(Context context, ArrayList<Integer> IMAGES, ArrayList<String> pathList) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        this.pathList = pathList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count equals the number of paths, so an empty list shows no pages.
        return pathList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_slidingimages, view, false);

        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        String imagePath = pathList.get(position);
        File imgFile = new File(imagePath);

        // A path whose file is missing still gets a page, just with no image loaded into it.
        if (imgFile.exists()) {
            // Disk and memory caching are both off, so a file rewritten under the same path is
            // read fresh rather than served from Glide's cache.
            Glide.with(context).load(new File(imgFile.getAbsolutePath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(imageView);
        }

        // Inserted at index 0; the pager matches pages through isViewFromObject, not by child
        // order.
        view.addView(imageLayout, 0);

        return imageLayout;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null here, together with the empty restoreState, means nothing from the adapter
     * survives a recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
