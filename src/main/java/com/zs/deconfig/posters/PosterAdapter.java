/*
 * Feeds a list of posters to a RecyclerView, one row per entry, showing only each entry's name in
 * the item_posters layout. The list is kept by reference and never changed here.
 * PosterActivity.updateView shows fresh data by building a new adapter rather than notifying this
 * one.
 */
package com.zs.deconfig.posters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.PostersPOJO;

import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.MyViewHolder> {

    private List<PostersPOJO> postersResponsePOJOList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_posters);
        }
    }

    public PosterAdapter(Context mContext, List<PostersPOJO> postersResponsePOJOList) {
        this.mContext = mContext;
        this.postersResponsePOJOList = postersResponsePOJOList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_posters, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PostersPOJO postersPOJO = postersResponsePOJOList.get(position);
        holder.title.setText(postersPOJO.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        // onBindViewHolder still needs a non-null entry at each position it is given.
        return (postersResponsePOJOList != null) ? postersResponsePOJOList.size() : 0;
    }
}
