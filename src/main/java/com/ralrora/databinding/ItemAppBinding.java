/*
 * Binds the item_app row layout, which holds an icon and an app-name label under a LinearLayout
 * root. Either inflate overload hands the inflated root to bind. bind resolves both children and
 * throws on the first missing one, before the private constructor stores them.
 */
package com.ralrora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrora.R;

/**
 * ViewBinding class for item_app.xml layout
 */
public final class ItemAppBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final ImageView ivIcon;
    public final TextView tvAppName;
    
    private ItemAppBinding(LinearLayout rootView, ImageView ivIcon, TextView tvAppName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    public static ItemAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Passing true requires a non-null parent and adds the row to it at once. Inflation itself
     * never attaches, so bind always sees the row's own root.
     */
    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    public static ItemAppBinding bind(View rootView) {
        int id;
        id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tvAppName;
        TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
        if (tvAppName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast fails with ClassCastException if the root is not a LinearLayout; ivIcon and
        // tvAppName are already known to be non-null here.
        return new ItemAppBinding((LinearLayout) rootView, ivIcon, tvAppName);
    }
}
