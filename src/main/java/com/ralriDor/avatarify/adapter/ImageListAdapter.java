/*
 * Shows a mixed list in a RecyclerView where each item's runtime class picks its cell. NativeAd
 * items get an ad layout filled by NativeAdsInterstitialAds.FillNativeAd, and any other item is
 * cast to Integer and set as an ImageView resource. The caller's list is kept by reference, and
 * notifyItemList swaps in a new one. Only image cells forward taps to the listener.
 */
package com.ralriDor.avatarify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.fb.NativeAdsInterstitialAds;

import java.util.ArrayList;

/**
 * Grid of animations: an Integer item is a raw image resource, a NativeAd item an ad cell.
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0, TYPE_NATIVE_AD = 1;
    private final Context context;
    private ArrayList<Object> items;
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object item, int position);
    }

    public ImageListAdapter(Context context, ArrayList<Object> items, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyItemList(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NativeAd ? TYPE_NATIVE_AD : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ad layout's root must be a NativeAdLayout and the image layout's root an ImageView,
        // because onBindViewHolder casts holder.itemView to those types.
        int layout = viewType == TYPE_NATIVE_AD ? R.layout.item_native_ad : R.layout.item_image;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and cells
        // are reached through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            NativeAdLayout nativeAdLayout = (NativeAdLayout) holder.itemView;
            // A recycled ad cell still holds the views of its previous ad, so they are cleared
            // before the new ad is filled in.
            nativeAdLayout.removeAllViews();
            NativeAdsInterstitialAds.FillNativeAd(context, (NativeAd) item, nativeAdLayout);
        } else {
            ((ImageView) holder.itemView).setImageResource((Integer) item);
            // getAdapterPosition is read at tap time, so it reflects moves since binding, and it
            // is RecyclerView.NO_POSITION if the item was removed.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(item, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
