package com.blizzard.tool.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for the base activity of the maker's base library (not available): it inflates the
 * subclass's view binding in onCreate, and once the subclass's onCreate has run (its ARouter
 * injection included) it lets the subclass set up its views, then read its intent extras.
 */
public abstract class AbstractActivity extends AppCompatActivity {
    public ViewBinding binding;

    public abstract ViewBinding inflateViewBinding(@NonNull LayoutInflater inflater);

    public abstract void initViews();

    public abstract void readIntentExtras();

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateViewBinding(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        readIntentExtras();
    }
}
