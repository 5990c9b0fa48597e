/*
 * Provides shared helpers for reading and copying files through Storage Access Framework document
 * URIs, caching package and instant-app lookups, small ASCII and number utilities, and publishing
 * dynamic launcher shortcuts. Document URIs to save into come from an intent, either as a direct
 * string list or as a JSON file read through readStreamAsString. copyFileToUri walks a file or
 * directory tree, creating each target document with createDocumentUri and streaming bytes through
 * copyFileBuffered and copyStream. The version, package-info and instant-app results are kept in
 * the object's mutable fields after the first lookup, so later calls reuse them. updateShortcuts
 * rebuilds the whole dynamic shortcut list from the current protection state and setup status.
 */
package app.valrovo.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import androidx.activity.h_2
import com.samsung.android.fast.R
import com.samsung.android.fast.ui.MainActivity
import com.samsung.android.fast.ui.PerAppNetworkSecurityActivity
import com.samsung.android.fast.ui.ProtectionHistoryActivity
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.json.JSONObject
import logging.Logger
import state.StateManager
import state.WifiStatus
import app.valrovo.ValroVoSettings
import app.valrovo.ValroVoUtils2

object ValroVoUtils {
        /**
         * Application context whose instant-app answer is held in instantAppCache; the cache is
         * reused only while callers pass the same application context instance.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Cached result of isInstantApp; null means it has not been computed yet for appContext.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Filled on the first getVersionName call, and set to an empty string when package info is
         * unavailable, so a failed lookup is not retried.
         */
        @JvmField
        var versionName: String? = null

        /**
         * Set only by a successful getPackageInfo2 lookup; stays null after a failure, so the next
         * call tries again.
         */
        @JvmField
        var packageInfo: PackageInfo? = null

        /**
         * Collects target document URIs from the intent: the string list extra wins when it is
         * present and non-empty, otherwise a JSON file named by another extra is read. An empty
         * list is returned when neither source yields entries.
         */
        @JvmStatic
        fun getPathUris(context: Context, intent: Intent): ArrayList<Uri> {
            var uriListString = intent.getStringArrayListExtra("SAVE_PATH_URIS")
            if (uriListString == null || uriListString.isEmpty()) {
                // Fallback source: a URI string pointing at a JSON document whose "dataList" array
                // holds objects with a "docUri" string.
                val uriDataFile = intent.getStringExtra("SAVE_PATH_FILE")
                if (uriDataFile != null) {
                    // Created before parsing, so entries added before a later JSON error are still
                    // returned.
                    uriListString = ArrayList()
                    try {
                        val espListPath: Uri = Uri.parse(uriDataFile)
                        val data: String? = try {
                            var uriResult: String? = null
                            // openInputStream may return null, in which case uriResult stays null
                            // and no JSON is parsed.
                            context.contentResolver.openInputStream(espListPath)?.use { uriStream ->
                                uriResult = readStreamAsString(uriStream)
                            }

                            uriResult
                        } catch (e2: Exception) {
                            // Read failures are treated like an empty file, so the method returns
                            // an empty list instead of failing.
                            null
                        }

                        if (data != null) {
                            val uriListStorage = JSONObject(data)
                            val arrayUriString = uriListStorage.getJSONArray("dataList")
                            for (i in 0 until arrayUriString.length()) {
                                // A malformed entry is logged and skipped, so one bad object does
                                // not drop the others in the array.
                                try {
                                    val uriObject = arrayUriString.getJSONObject(i).getString("docUri")
                                    uriListString.add(uriObject)
                                } catch (e2: Exception) {
                                    Logger.log("FileUtils: getPathUris$e2")
                                }
                            }
                        }
                    } catch (e1: Exception) {
                        // Covers an unparsable URI, invalid JSON or a missing "dataList"; whatever
                        // was collected up to that point is kept.
                        Logger.log("FileUtils: getPathUris, $e1")
                    }
                }
            }
            val resultUriList: ArrayList<Uri> = arrayListOf()
            // Each string is parsed without validation; malformed text still becomes a Uri object.
            if (uriListString != null && uriListString.isNotEmpty()) {
                for (uriItem in uriListString) {
                    resultUriList.add(Uri.parse(uriItem))
                    Logger.log("FileUtils: getPathUris [$uriItem]")
                }
            }

            Logger.log("FileUtils: getPathUris [${resultUriList.size}]")
            return resultUriList
        }

        /**
         * Despite the declared IOException, any failure to open or read the file yields null, and
         * so does an empty file, because readStreamAsString returns null when nothing was read.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun readFileAsString(file: File): String? {
            return try {
                FileInputStream(file).use { stream -> readStreamAsString(stream) }
            } catch (e: Exception) {
                null
            }
        }

        // Returns null when nothing could be read; data read before an I/O error is kept.
        @JvmStatic
        fun readStreamAsString(stream: InputStream): String? {
            // Decodes as UTF-8 regardless of the platform default charset, which keeps results the
            // same on every device.
            val buffer = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
            var sb: StringBuilder? = null
            try {
                val charArray = CharArray(2048)
                while (true) {
                    val read: Int = buffer.read(charArray)
                    if (read <= 0) {
                        break
                    }
                    // Allocated lazily, so an empty stream gives null rather than an empty string;
                    // callers use this to tell "nothing read" from content.
                    if (sb == null) {
                        sb = StringBuilder(2048)
                    }
                    sb.append(charArray, 0, read)
                }
            } catch (e: IOException) {
                Logger.log("FileUtils: getStreamData ex : ${Log.getStackTraceString(e)}")
            } finally {
                try {
                    buffer.close()
                } catch (e: IOException) {
                    Logger.log("FileUtils: getStreamData close ex")
                }
            }
            return sb?.toString()
        }

        /**
         * Returns how many regular files were copied. A directory becomes a new directory document
         * under uriDest and its children are copied into it recursively, so for a folder holding 3
         * files, of which 1 fails, the result is 2.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copyFileToUri(context: Context, fileSrc: File, uriDest: Uri?): Int {
            var resultCount = 0
            if (fileSrc.isDirectory) {
                val directoryUri =
                    createDocumentUri(
                        context,
                        uriDest,
                        fileSrc.name,
                        "vnd.android.document/directory"
                    )
                // listFiles returns null when the directory cannot be listed; those children are
                // skipped and add 0 to the count.
                fileSrc.listFiles()?.forEach { singleFile ->
                    resultCount += copyFileToUri(context, singleFile, directoryUri)
                }
            } else {
                val fileName = fileSrc.name
                // Passing a null MIME type leaves the document type up to the provider that
                // creates it.
                val fileUri = createDocumentUri(context, uriDest, fileName, null)
                val bufferedOutputStream: BufferedOutputStream
                try {
                    bufferedOutputStream = BufferedOutputStream(context.contentResolver.openOutputStream(fileUri))
                } catch (e2: FileNotFoundException) {
                    Logger.log(String.format(Locale.ENGLISH, "FileUtils: copyFileToFileUri src[%s], dst[%s]", fileSrc, fileUri))
                    // When the output stream cannot be opened, the file counts as not copied and
                    // the method returns 0.
                    return resultCount
                }
                try {
                    // Counts 1 only when the whole byte copy succeeded.
                    resultCount = if (copyFileBuffered(fileSrc, bufferedOutputStream)) 1 else 0
                } finally {
                    try {
                        bufferedOutputStream.close()
                    } catch (e: IOException) {
                        Logger.log("FileUtils: copyFileToFileUri bufferedOutputStream close exception")
                    }
                }
            }
            return resultCount
        }

        /**
         * Opens the source file and copies it into the given stream. It returns false on any error
         * and always attempts to close both streams, so the caller must not write to
         * bufferedOutputStream afterwards.
         */
        @JvmStatic
        fun copyFileBuffered(fileSrc: File, bufferedOutputStream: BufferedOutputStream): Boolean {
            var inStream: BufferedInputStream? = null
            var isSuccess = false
            try {
                inStream = BufferedInputStream(FileInputStream(fileSrc))
                isSuccess = copyStream(inStream, bufferedOutputStream)
            } catch (e: Exception) {
                Logger.log("FileUtils: cpFileBufferedIO ${fileSrc.name} Exception ${Log.getStackTraceString(e)}")
                isSuccess = false
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close()
                    } catch (e2: IOException) {
                        Logger.log("FileUtils: bInputStream close exception")
                    }
                }
                try {
                    bufferedOutputStream.close()
                } catch (e2: IOException) {
                    Logger.log("FileUtils: bOutputStream close exception")
                }
            }

            val resultBool = isSuccess

            Logger.log("FileUtils: cpFileBufferedIO result :$resultBool, srcFile : ${fileSrc.absolutePath}(${fileSrc.length()})")
            return resultBool
        }

        /**
         * Copies until end of stream and closes both streams in every case, including after a
         * failure. It returns false as soon as a read or write throws, and output already written
         * stays at the destination.
         */
        @JvmStatic
        fun copyStream(inputStream: BufferedInputStream, bufferedOutputStream: BufferedOutputStream): Boolean {
            try {
                // Moves data in 32 KiB chunks; only the first length bytes of each read are
                // written, so a short final read such as 100 bytes writes just those 100.
                val buffer = ByteArray(32768)
                var totalSize: Long = 0
                var currentPosition: Long = 0
                while (true) {
                    val length = inputStream.read(buffer)
                    if (length == -1) {
                        break
                    }
                    bufferedOutputStream.write(buffer, 0, length)
                    totalSize += length
                    if (totalSize - currentPosition >= 1048576) {
                        currentPosition = totalSize
                    }
                }
            } catch (e: Exception) {
                Logger.log("FileUtils: cpStream ex:" + Log.getStackTraceString(e))
                return false
            } finally {
                try {
                    bufferedOutputStream.close()
                } catch (e: IOException) {
                    Logger.log("FileUtils: cpStream out close ex")
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger.log("FileUtils: cpStream in close ex")
                }
            }
            return true
        }

        /**
         * Creates a child document named fileName under the parent document uri. It returns null
         * when the provider reports FileNotFoundException, and other exceptions reach the caller.
         */
        @JvmStatic
        fun createDocumentUri(context: Context, uri: Uri?, fileName: String, mimeType: String?): Uri? {
            var createdUri: Uri? = null
            try {
                createdUri = DocumentsContract.createDocument(context.contentResolver, uri, mimeType, fileName)
            } catch (e: FileNotFoundException) {
                Logger.log("FileUtils: createFile: $e")
            }
            Logger.log(String.format("FileUtils: createFile : %s, Document Uri : %s, Created directory Uri : %s", fileName, uri, createdUri))

            return createdUri
        }

        /**
         * Overwrites the file with the UTF-8 bytes of text, creating it if needed; the use block
         * closes the stream even when the write throws.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun writeStringToFile(file: File, text: String) {
            FileOutputStream(file).use { stream ->
                stream.write(text.toByteArray(StandardCharsets.UTF_8))
            }
        }

        /**
         * Builds the backup location as a fixed name inside backupPath; the path is not checked or
         * created here.
         */
        @JvmStatic
        fun getBackupFile(backupPath: String): File {
            return File(backupPath, "secure-wifi.backup")
        }

        /**
         * Deletes the entries directly inside the backup directory and then the directory itself;
         * the result of each delete is ignored.
         */
        @JvmStatic
        fun deleteBackupFiles(backupPath: String) {
            val backupDirectory = getBackupFile(backupPath)
            if (backupDirectory.isDirectory) {
                val files = backupDirectory.list()
                if (files != null) {
                    for (file in files) {
                        File(backupDirectory, file).delete()
                    }
                }
            }
            // Also runs when the backup path is a plain file, which removes that file.
            backupDirectory.delete()
        }

        @JvmStatic
        fun getVersionName(context: Context): String? {
            if (versionName == null) {
                val packageInfo2 = getPackageInfo2(context)
                // Caches an empty string when package info is missing, so callers get "" rather
                // than null after the first call.
                versionName = if (packageInfo2 != null) packageInfo2.versionName else ""
            }
            return versionName
        }

        /**
         * Looks up this app's own package info with its requested permissions and caches it on
         * success. It returns null when the package manager is missing or the name lookup fails.
         */
        @JvmStatic
        fun getPackageInfo2(context: Context): PackageInfo? {
            if (packageInfo == null) {
                val packageName = context.packageName
                val pm = context.packageManager
                if (pm != null) {
                    try {
                        packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger.log("$packageName is not found")
                    }
                }
            }
            return packageInfo
        }

        /**
         * Synchronized because it reads and writes the two shared cache fields as a pair.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cachedContext = appContext
            if (cachedContext != null) {
                val cached = instantAppCache
                // Identity comparison means a different application context instance forces a
                // fresh query, even when the cached value is set.
                if (cached != null && cachedContext === applicationContext) {
                    return cached
                }
            }
            // Cleared first so that, if the query throws, no result from the previous context
            // survives alongside the new appContext.
            instantAppCache = null
            val result = applicationContext.packageManager.isInstantApp
            instantAppCache = result
            appContext = applicationContext
            return result
        }

        /**
         * Returns the installed version code of a fixed external package, or 0 when it is not
         * installed.
         */
        @JvmStatic
        fun getDmaVersionCode(context: Context): Int {
            return try {
                context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.log("DMA Client is not exist")
                0
            }
        }

        // Last element of an arithmetic progression from start towards end with the given step.
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
            step > 0 -> {
                // Steps back from end to the nearest value congruent to start. For example, start
                // 0, end 10, step 3 gives 10 - (1 - 0).mod(3) = 9, the last of 0, 3, 6, 9.
                if (start >= end) end else end - (end.mod(step) - start.mod(step)).mod(step)
            }
            step < 0 -> {
                // Mirror case for negative steps. For example, start 10, end 0, step -3 gives 0 +
                // (1 - 0).mod(3) = 1, the last of 10, 7, 4, 1.
                if (start <= end) end else end + (start.mod(-step) - end.mod(-step)).mod(-step)
            }
            else -> throw IllegalArgumentException("Step is zero.")
        }

        /**
         * Only ASCII 'A' to 'Z' count as upper case, so accented capitals return false; an index
         * outside the string throws.
         */
        @JvmStatic
        fun isUpperCaseLetterAt(index: Int, text: String): Boolean {
            val char = text[index]
            return (char in 'A'..'Z')
        }

        /**
         * Lowercases only ASCII 'A' to 'Z' and copies every other character unchanged. The result
         * does not depend on locale, so for example "ÉTAT" becomes "État".
         */
        @JvmStatic
        fun toLowerCaseAscii(s: String): String {
            val sb = StringBuilder(s.length)
            for (index in s.indices) {
                val char = s[index]
                if (char in 'A'..'Z') {
                    sb.append(char.lowercaseChar())
                } else {
                    sb.append(char)
                }
            }
            return sb.toString()
        }

        /**
         * Uppercases the first character only when it is ASCII 'a' to 'z': "wifi" becomes "Wifi",
         * while "1wifi" and "" are returned as given.
         */
        @JvmStatic
        fun capitalizeFirst(s: String): String {
            return if (s.isEmpty()) return s
            else if (s[0] in 'a'..'z') s[0].uppercaseChar() + s.substring(1) else s
        }

        /**
         * Maps a single power-of-two flag from 1 to 512 to its bit position, for example 8 gives
         * 3. Zero, combined flags such as 3, and larger values throw IllegalArgumentException with
         * the given type in the message.
         */
        @JvmStatic
        fun getFlagBitIndex(flagType: Int): Int = when (flagType) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            512 -> 9

            else -> throw IllegalArgumentException(
                h_2.l(flagType, "type needs to be >= FIRST and <= LAST, type="))
        }

        /**
         * Scales a dimension resource by the user's font scale, capped by a level from 1 to 6; any
         * other level throws NullPointerException.
         */
        @JvmStatic
        fun setScaledTextSize(view: TextView, originalSizeId: Int, maxFontScale: Int) {
            val fontScale: Float = view.resources.configuration.fontScale
            val maxScale = when (maxFontScale) {
                1 -> 1.0f
                2 -> 1.15f
                3 -> 1.3f
                4 -> 1.5f
                5 -> 1.7f
                6 -> 2.0f
                else -> throw NullPointerException()
            }
            // Example: a system fontScale of 1.8 with level 4 is capped at 1.5, so a 40 px
            // dimension becomes 60 px.
            val fontScaleFinal = if (fontScale > maxScale) maxScale else fontScale

            // The size is set in pixels so the system does not apply the font scale again on top
            // of fontScaleFinal.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimensionPixelSize(originalSizeId) * fontScaleFinal)
        }

        /**
         * Reads the platform emoji consistency set by reflection and returns an empty set instead
         * of failing.
         */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            // The empty set covers a missing class or method, a failed static invocation, a result
            // that is not a Set, and a set containing any element that is not an IntArray.
            return runCatching {
                val method = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")

                (method.invoke(null) as? Set<*>)
                    ?.takeIf { it.all { item -> item is IntArray } }
                    ?: emptySet<Any>()
            }
                .getOrDefault(emptySet<Any>())
        }

        /**
         * Merges collection into collectionResult with duplicates removed and insertion order
         * kept, for example [a, b] and [b, c] give {a, b, c}. The return value must be used, since
         * the result may be a new set or one of the arguments itself.
         */
        @JvmStatic
        fun <T> mergeCollections(collectionResult: Collection<T>?, collection: Collection<T>): Collection<T>? {
            if (collection.isEmpty()) return collectionResult
            if (collectionResult == null) return collection

            // An existing LinkedHashSet is changed in place; any other collection is copied first,
            // so the caller's input stays untouched.
            return if (collectionResult is LinkedHashSet<T>) {
                collectionResult.apply { addAll(collection) }
            } else {
                LinkedHashSet(collectionResult).apply { addAll(collection) }
            }
        }

        /**
         * Orders null before any value and treats the same reference, including two nulls, as
         * equal. Otherwise it defers to first.compareTo(second) through an unchecked cast.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Builds a launcher shortcut from resource ids. The intent needs an action set, which is
         * why every caller sets the VIEW action.
         */
        @JvmStatic
        fun createShortcut(context: Context, id: String, labelRes: Int, iconRes: Int, intent: Intent): ShortcutInfo {
            return ShortcutInfo.Builder(context, id).setShortLabel(context.getString(labelRes))
                .setIcon(Icon.createWithResource(context, iconRes)).setIntent(intent).build()
        }

        /**
         * Builds the single toggle shortcut under a fixed id, so each rebuild replaces the
         * previous label, icon and intent.
         */
        @JvmStatic
        fun createToggleVpnShortcut(context: Context, connectionState: WifiStatus?): ShortcutInfo {
            val intent = Intent(context, MainActivity::class.java).setAction("android.intent.action.VIEW")
            val labelRes: Int
            val iconRes: Int
            // Offers "protect" only when the passed state is not secured and the stored status is
            // not connecting. For example, an unsecured state while settings report connecting
            // gives the stop shortcut.
            if (!ValroVoUtils2.isSecured(connectionState) && !ValroVoUtils2.isConnecting(ValroVoSettings(context).wifiStatus)) {
                intent.putExtra("manual_connect_required", true)
                labelRes = R.string.protect
                iconRes = R.drawable.ic_shortcut_protect
            } else {
                intent.putExtra("manual_disconnect_required", true)
                labelRes = R.string.stop
                iconRes = R.drawable.ic_shortcut_stop
            }
            return createShortcut(context, "shortcut_id_toggle_vpn", labelRes, iconRes, intent)
        }

        /**
         * Rebuilds all four dynamic shortcuts: the toggle first, then three feature screens.
         * Nothing is published until the user is unlocked.
         */
        @JvmStatic
        fun updateShortcuts(context: Context, connectionState: WifiStatus?) {
            // Shortcuts are built only after this check passes; StateManager().update runs before
            // any of them is created.
            if (ValroVoUtils2.isUserUnlocked(context)) {
                try {
                    StateManager().update(context)
                    val list = ArrayList<ShortcutInfo>()
                    list.add(createToggleVpnShortcut(context, connectionState))
                    // Until setup is completed every shortcut opens the main screen
                    val intent: Intent? = if (!ValroVoUtils2.isServiceEnabled(context)) {
                        Intent(context, MainActivity::class.java).setAction("android.intent.action.VIEW")
                    } else {
                        null
                    }
                    list.add(
                        createShortcut(
                            context, "shortcut_id_protected_apps", R.string.per_app_secure_wifi,
                            R.drawable.ic_shortcut_protected_apps,
                            intent ?: Intent(context, PerAppNetworkSecurityActivity::class.java)
                                .setAction("android.intent.action.VIEW")
                        )
                    )
                    list.add(
                        createShortcut(
                            context, "shortcut_id_protection_plan", R.string.purchase_premium_plans,
                            R.drawable.ic_shortcut_protection_plan,
                            intent ?: Intent(context, PurchasePremiumPlansActivity::class.java)
                                .setAction("android.intent.action.VIEW")
                        )
                    )
                    list.add(
                        createShortcut(
                            context, "shortcut_id_protection_activity", R.string.protection_activity,
                            R.drawable.ic_shortcut_protection_activity,
                            intent ?: Intent(context, ProtectionHistoryActivity::class.java)
                                .setAction("android.intent.action.VIEW")
                        )
                    )
                    // Replaces the entire dynamic shortcut set with this list. A missing
                    // ShortcutManager makes the non-null assertion throw, and the generic catch
                    // below logs it.
                    context.getSystemService(ShortcutManager::class.java)!!.setDynamicShortcuts(list)
                } catch (e1: IllegalStateException) {
                    Logger.log("ShortcutsHelper: updateShortcuts IllegalStateException $e1")
                } catch (e1: Exception) {
                    Logger.log("ShortcutsHelper: Exception $e1")
                }
            }
        }
    }
