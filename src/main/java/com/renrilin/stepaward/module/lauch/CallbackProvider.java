package com.renrilin.stepaward.module.lauch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ComponentToggler;
import unnamed.TrackStrings;
import unnamed.DeviceInfo;

public class CallbackProvider extends ContentProvider {
    public HashMap<String, File> roots;
    public ArrayList<RootEntry> entries;
    public HashMap<String, RootEntry> entriesByKey;

    public static class RootEntry {
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        if (!DeviceInfo.existInvalidFlag) {
            ComponentToggler.debugEnabled = true;
            DeviceInfo.handleProviderAccess(TrackStrings.decode(""));
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /** Maps a file to "rootKey:relativePath" using the longest matching root. */
    public String resolveRootedPath(File file) throws FileNotFoundException {
        String rest;
        String path = file.getAbsolutePath();
        Map.Entry<String, File> target = null;
        for (Map.Entry<String, File> root : this.roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if (path.startsWith(rootPath) && (target == null || rootPath.length() > target.getValue().getPath().length())) {
                target = root;
            }
        }
        if (target != null) {
            String targetPath = target.getValue().getPath();
            if (targetPath.equals(path)) {
                rest = "";
            } else {
                rest = path.substring(targetPath.endsWith(TrackStrings.decode("")) ? targetPath.length() : targetPath.length() + 1);
            }
            return target.getKey() + ":" + rest;
        }
        throw new FileNotFoundException(TrackStrings.decode("") + path);
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        this.entries = new ArrayList<>();
        this.entriesByKey = new HashMap<>();
        this.roots = new HashMap<>();
        if (!Environment.isExternalStorageEmulated()) {
            return true;
        }
        File path = Environment.getExternalStorageDirectory();
        this.roots.put(TrackStrings.decode(""), path);
        RootEntry root = new RootEntry();
        try {
            resolveRootedPath(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.entries.add(root);
        this.entriesByKey.put(TrackStrings.decode(""), root);
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
        if (!DeviceInfo.existInvalidFlag) {
            ComponentToggler.debugEnabled = true;
            DeviceInfo.handleProviderAccess(TrackStrings.decode(""));
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
