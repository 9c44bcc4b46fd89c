/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up the nine required child views by id and fails on the first one that is missing. Only
 * after all nine are found does it build the instance through the private constructor. The root
 * must be a ConstraintLayout, and getRoot returns it.
 */
package com.ralrora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrora.R;

/**
 * ViewBinding class for activity_main.xml layout
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout, returned by getRoot; it is private, so its concrete
     * type is exposed only through that method.
     */
    private final ConstraintLayout rootView;
    
    /**
     * Child views resolved once in bind; after a successful bind none of them is null, because
     * bind throws instead of passing a missing view on.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout errorLayout;
    public final TextView tvError;
    public final Button btnRetry;
    public final ImageButton btnRefresh;
    public final ImageButton btnSettings;
    public final TextView tvNote;
    public final TextView tvTitle;
    
    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ActivityMainBinding(
            ConstraintLayout rootView,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            LinearLayout errorLayout,
            TextView tvError,
            Button btnRetry,
            ImageButton btnRefresh,
            ImageButton btnSettings,
            TextView tvNote,
            TextView tvTitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.errorLayout = errorLayout;
        this.tvError = tvError;
        this.btnRetry = btnRetry;
        this.btnRefresh = btnRefresh;
        this.btnSettings = btnSettings;
        this.tvNote = tvNote;
        this.tvTitle = tvTitle;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * parent must be non-null when attachToParent is true, since addView is called on it. The
     * layout is always inflated with attach set to false, letting parent supply layout params, and
     * is then added explicitly. This way bind runs on the layout's own root rather than on the
     * parent, which inflate returns when it attaches.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Views are checked in alphabetical order of their id names, so if several are missing the
     * exception names btnRefresh first. The message carries the resource name from getResourceName
     * rather than the raw int id.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id;
        id = R.id.btnRefresh;
        ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
        if (btnRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.btnRetry;
        Button btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.btnSettings;
        ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
        if (btnSettings == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.errorLayout;
        LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
        if (errorLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tvError;
        TextView tvError = ViewBindings.findChildViewById(rootView, id);
        if (tvError == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tvNote;
        TextView tvNote = ViewBindings.findChildViewById(rootView, id);
        if (tvNote == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast throws ClassCastException if the root is not a ConstraintLayout, even when it
        // contains all nine ids.
        return new ActivityMainBinding((ConstraintLayout) rootView, progressBar, recyclerView, errorLayout,
            tvError, btnRetry, btnRefresh, btnSettings, tvNote, tvTitle);
    }
}
