/*
 * Small standalone helpers for cache directories, Base64 and XOR bytes, closing streams, and
 * trimming URLs and WebSocket addresses. They share no state and need no call order.
 */
package com.alravo.core.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import java.io.Closeable
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.TimerTask

internal fun Context.obtainCacheDir(uniqueName: String): File {
    //如果sdcard不可用,应该用内部存储
    val cachePath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        || !Environment.isExternalStorageRemovable()
    ) {
        // External cache is used when the card is mounted or built in. If the external dir is
        // null, internal cache is used.
        externalCacheDir?.path ?: cacheDir.path
    } else {
        cacheDir.path
    }
    val dir = File(cachePath + File.separator + uniqueName)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

// decode base64
internal fun String.base64Decode(): String {
    return String(Base64.decode(this, Base64.DEFAULT), Charset.forName("UTF-8"))
}

/**
 * Returns a string containing the result of [Throwable.printStackTrace] with this throwable.
 */
internal fun Throwable.stackTraceToString(): String {
    val result = StringWriter()
    this.printStackTrace(PrintWriter(result))
    return result.toString()
}

internal fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }
}

internal fun String.isInvalidPort(port: Int): Boolean {
    return if (TextUtils.isEmpty(this)) {
        true
    } else !(port >= 0 && port <= 9999)
}

internal fun String.stripQuery(): String {
    // "a/b?x=1" gives "a/b"; text without "?" comes back whole.
    return this.split("\\?".toRegex())
        .toTypedArray()[0]
}

internal fun ByteArray?.xorBytes(key: ByteArray): ByteArray? {
    if (this == null || this.isEmpty() || key.isEmpty()) {
        return this
    }
    val result = ByteArray(this.size)
    for (i in this.indices) {
        // The key repeats: with a 3-byte key, data index 4 uses key index 1 (4 % 3). Null or empty
        // data or key returns the input unchanged.
        result[i] = (this[i].toInt() xor key[i % key.size].toInt()).toByte()
    }
    return result
}

internal fun String.normalizeUrl(): String {
    var url = this
    try {
        val oldUrl = URL(url)
        // Rebuilding from protocol, host and path drops the port, query and fragment. A malformed
        // URL is returned unchanged.
        url = URL(oldUrl.protocol, oldUrl.host, oldUrl.path).toString()
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }
    return url
}

/**
 * Extracts the host from the given ws/wss URL.
 */
internal fun extractWsHost(url: String?): String {
    if (url == null) return ""
    val wss = "wss://"
    var tempUrl = url
    if (tempUrl.startsWith(wss)) {
        tempUrl = tempUrl.replace(wss, "")
    } else if (tempUrl.startsWith("ws://")) {
        tempUrl = tempUrl.replace("ws://", "")
    }
    val slashIdx = tempUrl.indexOf("/")

    if (tempUrl.contains("/")) {
        return tempUrl.substring(0, slashIdx)
    }
    return tempUrl
}

internal fun TimerTask(action: () -> Unit): TimerTask {
    return object : TimerTask() {
        override fun run() {
            action()
        }
    }
}
