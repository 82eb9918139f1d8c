/*
 * Saves a Bitmap as a JPEG in an images folder under the app's external cache directory, and lists
 * the image files in a folder by their extension. saveBitmap first calls fileIsExist so that the
 * folder exists before it opens the file. getFilesAllName filters a single folder level through
 * checkIsImageFile.
 */
package com.zalnetor.social.utils

import android.graphics.Bitmap
import android.util.Log
import com.zalnetor.basic_core.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class BitmapUtils {
    companion object {
        /**
         *　图片保存的路径
         */
        private val TargetPath =
            BaseApp.getInstance().externalCacheDir?.absolutePath + "/images/"


        /**
         * 保存图片至指定路径
         * @param name 图片名称
         * @param bm Bitmap图片
         * @return 图片的路径
         */
        fun saveBitmap(name: String?, bm: Bitmap): String? {
            Log.d("Save Bitmap", "Ready to save picture")
            Log.d("Save Bitmap", "Save Path=$TargetPath")
            //判断指定文件夹的路径是否存在
            if (!fileIsExist(TargetPath)) {
                Log.d("Save Bitmap", "TargetPath isn't exist")
                return null
            } else {
                //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
                val saveFile = File(TargetPath, name)
                return try {
                    val saveImgOut = FileOutputStream(saveFile)
                    // compress - 压缩的意思
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut)
                    //存储完成后刷新并关闭输出流
                    saveImgOut.flush()
                    saveImgOut.close()
                    Log.d("Save Bitmap", "The picture is save to your phone!")
                    saveFile.path
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }
        }


        /**
         * 文件夹是否存在，如果不存在则创建文件夹
         * @param fileName
         */
        fun fileIsExist(fileName: String?): Boolean {
            val file = File(fileName)
            return if (file.exists()) {
                true
            } else {
                Log.d("Save Bitmap", "创建文件夹")
                // mkdirs also creates any missing parent folders, and its false result on failure
                // becomes the method's answer.
                file.mkdirs()
            }
        }


        /**
         * 得到该文件夹底下的所有图片
         *
         */
        fun getFilesAllName(path: String): List<String> {
            // listFiles gives null when path is not a readable folder. That case and an empty
            // folder both return an empty list, and subfolders are not searched.
            val files = File(path).listFiles()
            val imageList: MutableList<String> = ArrayList()
            if (!files.isNullOrEmpty()) {
                for (element in files) {
                    val file = element
                    // 获取根目录下的所有图片则需要判断文件的扩展名是否是图片文件。
                    if (checkIsImageFile(file.path)) {
                        imageList.add(file.path)
                    }
                }
            }
            return imageList
        }

        /**
         * 判断是否是图片文件
         *
         * @param fName
         * @return 是否是图片文件
         */
        private fun checkIsImageFile(fName: String): Boolean {
            var isImageFile = false // 文件图片后缀
            val FILE_TYPE_JPG = "jpg"
            val FILE_TYPE_PNG = "png"
            val FILE_TYPE_GIF = "gif"
            val FILE_TYPE_JPEG = "jpeg"
            val FILE_TYPE_BMP = "bmp"
            // Takes the text after the last dot and lowercases it, so "IMG.JPG" gives "jpg". With
            // no dot, lastIndexOf is -1 and the whole name is compared.
            val end =
                fName.substring(fName.lastIndexOf(".") + 1, fName.length).lowercase(Locale.getDefault())
            if (end == FILE_TYPE_JPG || end == FILE_TYPE_PNG || end ==
                FILE_TYPE_GIF || end == FILE_TYPE_JPEG || end == FILE_TYPE_BMP
            ) {
                isImageFile = true
            }
            return isImageFile
        }
    }
}
