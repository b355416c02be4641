/*
 * Opens a local file in an installed app by sending an ACTION_VIEW intent. The extension from
 * getExtensionName picks the MIME type. The Android version picks between a FileProvider content
 * uri and a plain file uri. When no app can handle the intent, known extensions get a short toast
 * naming the missing kind of app, and any other failure shows a generic error toast.
 */
package com.zenvobex.mobile.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * 文档打开工具
 */

public class DocTool {
    //获取文件的扩展名
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Uses the last dot, so "a.tar.gz" yields "gz". With no dot, or a dot as the final
            // character, the whole name comes back unchanged: in "notes." the dot is at 5, equal
            // to length minus one, so "notes." is returned. Null or empty input is returned as is.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
    //获取SD卡路径
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        // sdDir stays null when storage is not mounted, and null is returned.
        return sdDir == null ? null : sdDir.toString();
    }

    //打开文件
    public static void openDoc(String fileDir, String fileName, Context context) {
        // Joined as directory, separator and name, e.g. "/sdcard/docs" and "a.pdf" give
        // "/sdcard/docs/a.pdf".
        String filePath = fileDir + File.separator + fileName;
        openDoc(filePath, context);
    }

    //打开文件
    public static void openDoc(String filePath, Context context) {
        File file = new File(filePath);
        // A missing file returns silently, before any intent is built.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file uri cannot be passed to other apps. So a content uri from the
            // FileProvider registered under the package name plus ".fileOpenProvider" is used,
            // with read permission granted to the receiver. setFlags replaces all flags, so this
            // branch carries no NEW_TASK flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileOpenProvider", file);
            // This type is only a placeholder, because every branch of the extension check below
            // replaces it.
            intent.setDataAndType(path, "application/vnd.android.package-archive");
        } else {
            path = Uri.fromFile(file);
            intent.setDataAndType(path, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        /* 依扩展名的类型决定MimeType */
        String fileType = getExtensionName(filePath);
        // Matching is case-sensitive, so "PDF" skips these branches. It gets its type from
        // MimeTypeMap after lowercasing, which can return null for unknown extensions.
        if ("doc".equals(fileType) || "docx".equals(fileType)) {
            intent.setDataAndType(path, "application/msword");
        } else if ("pdf".equals(fileType)) {
            intent.setDataAndType(path, "application/pdf");
        } else if ("txt".equals(fileType)) {
            intent.setDataAndType(path, "text/plain");
        } else if ("xls".equals(fileType) || "xlsx".equals(fileType)) {
            intent.setDataAndType(path, "application/vnd.ms-excel");
        } else if ("ppt".equals(fileType)) {
            intent.setDataAndType(path, "application/vnd.ms-powerpoint");
        } else if ("jpg".equals(fileType) || "png".equals(fileType)) {
            intent.setDataAndType(path, "image/*");
        } else if ("mp4".equals(fileType)) {
            intent.setDataAndType(path, "video/*");
        } else if ("mp3".equals(fileType) || "3gpp".equals(fileType)) {
            intent.setDataAndType(path, "audio/*");
        } else {
            intent.setDataAndType(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only doc, pdf, txt, xls, ppt, jpg, png, mp4, mp3 and 3gpp get a message here. Other
            // extensions, docx and xlsx among them, show nothing.
            if ("doc".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
            } else if ("pdf".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装PDF阅读器", Toast.LENGTH_SHORT).show();
            }else if ("txt".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装TXT编辑器", Toast.LENGTH_SHORT).show();
            }else if ("xls".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
            } else if ("ppt".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装Office软件", Toast.LENGTH_SHORT).show();
            } else if ("jpg".equals(fileType)||"png".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装图片查看器", Toast.LENGTH_SHORT).show();
            }  else if ("mp4".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装视频播放器", Toast.LENGTH_SHORT).show();
            } else if ("mp3".equals(fileType) || "3gpp".equals(fileType)) {
                Toast.makeText(context, "抱歉，您的手机没有安装音频播放器", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e){
            Toast.makeText(context, "文件打开错误", Toast.LENGTH_SHORT).show();
        }
    }
}
