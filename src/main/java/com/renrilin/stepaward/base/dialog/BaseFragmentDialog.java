/*
 * Base dialog fragment that inflates a subclass-supplied view binding in onCreateView, then in
 * onViewCreated applies the outside-touch rule and calls onInitData before initView. It calls
 * initWindow from onStart. Subclasses fill in the abstract hooks and may override the defaults,
 * which give a full-width, wrap-content dialog that outside touches cannot cancel.
 */
package com.renrilin.stepaward.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * 弹窗基类：创建视图绑定，按顺序初始化数据、视图与窗口
 */
public abstract class BaseFragmentDialog<VB extends ViewBinding> extends DialogFragment {
    private VB binding;

    public abstract ViewBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onInitData();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public VB getBinding() {
        return binding;
    }

    public boolean isCancelableOutside() {
        return false;
    }

    public void onClear() {
    }

    public void initWindow() {
    }

    public int getHorizontalPadding() {
        return 0;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The unchecked cast relies on createViewBinding returning the VB type; getBinding returns
        // null until this has run.
        binding = (VB) createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog returns null when the fragment is not shown as a dialog, so the outside-touch
        // rule is applied only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCancelableOutside());
        }
        // onInitData always runs before initView, so initView can rely on anything it prepared.
        onInitData();
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, where DialogFragment shows its dialog, so window changes made
        // here apply to a shown window.
        initWindow();
    }
}
