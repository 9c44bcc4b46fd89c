/*
 * Binds the activity_settings layout to its save button and its admin-code text field. inflate
 * produces the root and passes it to bind. bind requires both child views and a LinearLayout root
 * before it calls the private constructor.
 */
package com.ralrora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrora.R;

/**
 * ViewBinding class for activity_settings.xml layout
 */
public final class ActivitySettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final Button btnSave;
    public final EditText etAdminCode;
    
    private ActivitySettingsBinding(LinearLayout rootView, Button btnSave, EditText etAdminCode) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etAdminCode = etAdminCode;
    }
    
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    
    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates detached and adds the root manually, so bind receives the layout's own root; parent
     * must be non-null when attachToParent is true.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * btnSave is checked before etAdminCode, so if both are missing the exception names btnSave,
     * using the id's resource name.
     */
    public static ActivitySettingsBinding bind(View rootView) {
        int id;
        id = R.id.btnSave;
        Button btnSave = ViewBindings.findChildViewById(rootView, id);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.etAdminCode;
        EditText etAdminCode = ViewBindings.findChildViewById(rootView, id);
        if (etAdminCode == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivitySettingsBinding((LinearLayout) rootView, btnSave, etAdminCode);
    }
}
