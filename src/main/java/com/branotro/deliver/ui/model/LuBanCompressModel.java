/*
 * Wraps the AdvancedLuban compressor with one fixed configuration. Each overload starts a Luban
 * builder for a single file or a list, applies a max size of 95 and the custom gear, optionally
 * sets width and height limits, then launches with the given listener. Results come back only
 * through that listener. The list overloads are instance methods while the single-file overloads
 * are static, so only the list versions need an instance of this class.
 */
package com.branotro.deliver.ui.model;

import android.content.Context;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * @desc: 功能描述: 路班图片压缩 1.默认的压缩参数 2.开发者传入压缩参数的压缩
 */

public final class LuBanCompressModel {

    /**
     * 使用鲁班压缩,默认压缩参数，开发者传入图片压缩
     * @param context 上下文
     * @param fileList 压缩原图文件列表
     * @param compressListener 压缩结果回调监听
     */
    public void compressImageWithLuBan(
            Context context,
            List<File> fileList,
            OnMultiCompressListener compressListener) {
        Luban aluban = Luban.compress(context, fileList);
        // Every overload uses the same 95 limit, so a change here should be mirrored in the other
        // three.
        aluban.setMaxSize(95);
        // The custom gear is chosen by every overload; the width and height overloads add their
        // limits to the same builder before launching.
        aluban.putGear(Luban.CUSTOM_GEAR);
        aluban.launch(compressListener);
    }

    /**
     * 使用鲁班压缩，开发者传入图片文件列表和压缩参数
     * @param context 上下文
     * @param compressListener 压缩结果回调监听
     */
    public void compressImageWithLuBan(
            Context context,
            int maxPxWidth,
            int maxPxHeight,
            List<File> fileList,
            OnMultiCompressListener compressListener) {
        Luban aluban = Luban.compress(context, fileList);
        aluban.setMaxSize(95);
        aluban.putGear(Luban.CUSTOM_GEAR);
        // Pixel bounds come straight from the caller with no check, and they are set after the
        // gear and before launch.
        aluban.setMaxWidth(maxPxWidth);
        aluban.setMaxHeight(maxPxHeight);
        aluban.launch(compressListener);
    }

    /**
     * 使用鲁班压缩,默认压缩参数，开发者传入图片压缩(单张)
     * @param context 上下文
     * @param imgPath  压缩原图文件
     * @param compressListener 压缩结果回调监听
     */
    public static void compressImageWithLuBan(
            Context context,
            File imgPath,
            OnCompressListener compressListener) {
        // Static, unlike the list versions, so a single image can be compressed without creating
        // this class.
        Luban aluban = Luban.compress(context, imgPath);
        aluban.setMaxSize(95);
        aluban.putGear(Luban.CUSTOM_GEAR);
        aluban.launch(compressListener);
    }

    /**
     * 使用鲁班压缩，开发者传入图片文件和压缩参数
     * @param context 上下文
     * @param imgPath 需要压缩图片文件
     * @param compressListener 压缩结果回调监听
     */
    public static void compressImageWithLuBan(
            Context context,
            int maxPxWidth,
            int maxPxHeight,
            File imgPath,
            OnCompressListener compressListener) {
        Luban aluban = Luban.compress(context, imgPath);
        aluban.setMaxSize(95);
        aluban.putGear(Luban.CUSTOM_GEAR);
        aluban.setMaxWidth(maxPxWidth);
        aluban.setMaxHeight(maxPxHeight);
        aluban.launch(compressListener);
    }

    /**
     * Reports whether s is null or holds only whitespace. It returns false at the first
     * non-whitespace character and true once the scan ends, so null, "" and "  " give true while "
     * a" gives false.
     */
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
