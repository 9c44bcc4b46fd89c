/*
 * Binds the item_category_header layout, whose root is itself the header TextView, so no child
 * lookup is needed. inflate passes the inflated root to bind. bind casts the root and stores that
 * same object as both the root and the label.
 */
package com.ralrora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrora.R;

/**
 * ViewBinding class for item_category_header.xml layout
 */
public final class ItemCategoryHeaderBinding implements ViewBinding {
    private final TextView rootView;
    
    public final TextView tvCategoryHeader;
    
    private ItemCategoryHeaderBinding(TextView rootView, TextView tvCategoryHeader) {
        this.rootView = rootView;
        this.tvCategoryHeader = tvCategoryHeader;
    }
    
    @Override
    public TextView getRoot() {
        return rootView;
    }
    
    public static ItemCategoryHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ItemCategoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Unlike the other bindings, this one checks the root for null itself and reports the
     * parameter name. A root that is not a TextView fails the cast with ClassCastException.
     */
    public static ItemCategoryHeaderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        TextView tvCategoryHeader = (TextView) rootView;
        return new ItemCategoryHeaderBinding(tvCategoryHeader, tvCategoryHeader);
    }
}
