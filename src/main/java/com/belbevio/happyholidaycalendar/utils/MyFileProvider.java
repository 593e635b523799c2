package com.belbevio.happyholidaycalendar.utils;

import androidx.core.content.FileProvider;

/**
 * @desc: 自定义FileProvider
 */

public class MyFileProvider extends FileProvider {

}
