/*
 * Backs up or restores the trusted-network list kept by WifiSessionStore through an encrypted file
 * named secure-wifi.backup in the app's files directory. A backup turns the list into JSON through
 * BackupPayload, encrypts it with CipherHelper, writes it locally and copies it to the first URI
 * taken from the intent. A restore first moves the documents named by the intent's URIs into the
 * files directory, then reads, decrypts and parses that file and saves each network back into the
 * store. Both branches call deleteBackupFiles on the files directory first, and both end by
 * calling sendResult on their ValroVoResponse.
 */
package app.calvelin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.util.Log;

import logging.Logger;
import app.responder.ActionResponder;
import app.valrovo.CipherHelper;
import app.valrovo.WifiSessionStore;
import app.valrovo.util.ValroVoUtils;
import env.EnvironmentUtils;
import app.support.BackupPayload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import valrovo.TrustedDevice;

/**
 * Runs a single backup (action 0) or restore (any other action) and reports the outcome through a
 * ValroVoResponse.
 */
public final class ValroVoTask implements Runnable {
    /**
     * Selects the branch in run: 0 performs a backup, and every other value performs a restore.
     */
    public final int action;
    public final Context context;
    public final Intent intent;

    public final CipherHelper backupManager;
    public final WifiSessionStore settings;


    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the prefix test. Appending the separator stops a sibling such as files2 from matching files,
     * and an equal path counts as inside. If either path cannot be made canonical, the IOException
     * yields false, so the caller treats the file as outside and skips it.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public ValroVoTask(CipherHelper backupManager, WifiSessionStore settings, Context context, Intent intent, int action) {
        this.action = action;
        this.backupManager = backupManager;
        this.settings = settings;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Each branch builds its own responder, with mode 0 for backup and mode 1 for restore, and
        // attaches the task's intent to it before any file work starts.
        switch (this.action) {
            case 0: {
                CipherHelper backupManager = this.backupManager;
                WifiSessionStore settings = this.settings;
                ActionResponder responder = new ValroVoResponse(backupManager, settings, 0);

                Intent intent = this.intent;
                responder.setIntent(intent);

                Context context = this.context;
                // 파일 처리
                String rootDir = context.getFilesDir().getPath();
                // deleteBackupFiles runs on the files directory before the new secure-wifi.backup
                // is written there.
                ValroVoUtils.deleteBackupFiles(rootDir);

                rootDir = context.getFilesDir().getPath();
                File backupFile = new File(rootDir, "secure-wifi.backup");

                ArrayList<TrustedDevice> trustedNetworks = settings.getTrustedNetworks();

                // to json
                BackupPayload payload = new BackupPayload();
                payload.trustedNetworks = trustedNetworks;

                // exportResult stays 2 unless the whole write succeeds. exportStatus is assigned
                // on every path through the try, which the compiler requires before the switch
                // below reads it.
                int exportStatus;
                int exportResult = 2;

                try {
                    JSONObject json = payload.toJson();
                    String data;
                    // A null JSON object leaves data null, which leads to status 4 instead of an
                    // exception.
                    if (json != null) {
                        data = json.toString();
                    } else {
                        data = null;
                    }
                    if (data != null) {
                        // put receives the responder's action before encrypt is called; the
                        // restore branch makes the same put call before get.
                        backupManager.put((String) responder.action);
                        String encryptedData = backupManager.encrypt(data);
                        ValroVoUtils.writeStringToFile(backupFile, encryptedData);
                        Logger.info("SmartSwitchBackup: write To valroVo file");

                        ArrayList<Uri> uris = ValroVoUtils.getPathUris(context, intent);
                        // Only the first URI from the intent receives a copy. With no URIs the
                        // encrypted file stays in the files directory, and the run is still
                        // reported as complete.
                        if (uris.size() > 0) {
                            int exportedSize = ValroVoUtils.copyFileToUri(context, backupFile, uris.get(0));

                            Logger.info(String.format(
                                    Locale.ENGLISH, "SmartSwitchBackup: doBackup cpDone toUri[%s] [%d]", uris.get(0), exportedSize));
                        }
                        exportStatus = 1; // Backup complete state
                        exportResult = 1;
                    } else {
                        Logger.error("SmartSwitchBackup: Backup fail : Invalid data");
                        exportStatus = 4; // JSONObject is null state
                    }

                } catch (NoSuchAlgorithmException | NoSuchPaddingException | NullPointerException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | IOException e) {
                    Logger.error("SmartSwitchBackup: Backup fail" + e);
                    exportStatus = 2; // backup fail state
                }
                // Statuses 1 to 6 map to one less (for example 4 becomes 3), and 7 maps to 7. This
                // branch only produces 1, 2 or 4, so the default, which throws a
                // NullPointerException through throw null, is not reached here.
                int statusCode;
                switch (exportStatus) {
                    case 1:
                        statusCode = 0;
                        break;
                    case 2:
                        statusCode = 1;
                        break;
                    case 3:
                        statusCode = 2;
                        break;
                    case 4:
                        statusCode = 3;
                        break;
                    case 5:
                        statusCode = 4;
                        break;
                    case 6:
                        statusCode = 5;
                        break;
                    case 7:
                        statusCode = 7;
                        break;
                    default:
                        throw null;
                }
                // The size sent is the local backup file's length in bytes, cast to int.
                // File.length gives 0 when the file does not exist, as after a failure before
                // writing.
                responder.sendResult(context,
                        EnvironmentUtils.mapStatus(exportResult),
                        statusCode,
                        (int) backupFile.length());
                break;
            }
            default: {
                CipherHelper backupManager2 = this.backupManager;
                WifiSessionStore settings2 = this.settings;
                ActionResponder responder2 = new ValroVoResponse(backupManager2, settings2, 1);

                Intent intent2 = this.intent;
                responder2.setIntent(intent2);

                Context context2 = this.context;
                // 파일 처리
                ArrayList<Uri> uris = ValroVoUtils.getPathUris(context2, intent2);
                String rootDir = context2.getFilesDir().getPath();
                ValroVoUtils.deleteBackupFiles(rootDir);

                rootDir = context2.getFilesDir().getPath();
                File backupFile = new File(rootDir, "secure-wifi.backup");

                // The first URI is taken as the source root, and only the remaining URIs are
                // copied. With one URI or none, nothing is moved and the restore goes straight to
                // reading the local file.
                if (uris.size() > 0) {
                    Uri prefixUri = uris.get(0);
                    Collection<Uri> suffixUris = uris.subList(1, uris.size());
                    long startTime = SystemClock.elapsedRealtime();
                    String rootDocumentId;
                    // A document URI supplies its own document id; any other URI is read as a tree
                    // URI, and its tree document id becomes the root.
                    if (DocumentsContract.isDocumentUri(context2, prefixUri)) {
                        rootDocumentId = DocumentsContract.getDocumentId(prefixUri);
                    } else {
                        rootDocumentId = DocumentsContract.getTreeDocumentId(prefixUri);
                    }
                    String absolutePath = backupFile.getAbsolutePath();
                    Logger.debug("FileUtils: moveUrisToDir src[" + rootDocumentId + "] > dst[" + absolutePath + "]");
                    int movedCount = 0;
                    for (Uri uri : suffixUris) {
                        // URIs that are not document URIs are skipped without logging or counting.
                        if (DocumentsContract.isDocumentUri(context2, uri)) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            // map the document id below the source root onto the local destination path
                            String localPath = documentId.replaceFirst(Pattern.quote(rootDocumentId),
                                    Matcher.quoteReplacement(absolutePath));
                            // With root id "R", a document id of exactly "R" becomes the backup
                            // file path itself, and "R/x" becomes that path plus "/x".
                            // replaceFirst swaps only the first occurrence, and an id without the
                            // root id is left unchanged.
                            File localFile = new File(localPath);
                            // Any mapped path that does not resolve inside the files directory,
                            // such as one whose ".." segments climb out of it, is skipped with no
                            // copy and no delete.
                            if (!isInsideDirectory(context2.getFilesDir(), localFile)) {
                                Logger.debug("FileUtils: moveUrisToDir skip docId[" + documentId + "] > localPath["
                                        + localPath + "]");
                                continue;
                            }
                            File parentFile = localFile.getParentFile();
                            // Missing parent directories are created. If mkdirs fails, opening the
                            // FileOutputStream throws, and the catch below records the copy as
                            // failed.
                            if (parentFile != null && !parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            BufferedInputStream bufferedInput = null;
                            BufferedOutputStream bufferedOutput = null;
                            boolean copied;
                            // Any exception while opening either side or copying sets copied to
                            // false for this document, and the loop goes on to the next URI.
                            try {
                                inputStream = context2.getContentResolver().openInputStream(uri);
                                outputStream = new FileOutputStream(localFile);
                                bufferedInput = new BufferedInputStream(inputStream);
                                bufferedOutput = new BufferedOutputStream(outputStream);
                                copied = ValroVoUtils.copyStream(bufferedInput, bufferedOutput);
                            } catch (Exception e) {
                                Logger.debug(String.format("FileUtils: cpUriToFile %s Exception %s", uri,
                                        Log.getStackTraceString(e)));
                                copied = false;
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        Logger.debug("FileUtils: inputStream close exception");
                                    }
                                }
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        Logger.debug("FileUtils: outputStream close exception");
                                    }
                                }
                                if (bufferedInput != null) {
                                    try {
                                        bufferedInput.close();
                                    } catch (IOException e) {
                                        Logger.debug("FileUtils: bInputStream close exception");
                                    }
                                }
                                if (bufferedOutput != null) {
                                    try {
                                        bufferedOutput.close();
                                    } catch (IOException e) {
                                        Logger.debug("FileUtils: bOutputStream close exception");
                                    }
                                }
                            }
                            Logger.debug("FileUtils: cpUriToFile result :" + copied + ", srcUri : " + uri
                                    + "), dstFile : " + localFile.getAbsolutePath() + "(" + localFile.length() + ")");
                            boolean deleted;
                            // A FileNotFoundException from deleteDocument counts as not deleted.
                            // movedCount rises only when both the copy and the delete succeed, so
                            // it can be lower than the number of files copied.
                            try {
                                // The source is deleted only when the copy succeeded.
                                deleted = copied && DocumentsContract.deleteDocument(context2.getContentResolver(), uri);
                            } catch (FileNotFoundException e) {
                                Logger.debug("FileUtils: moveUrisToDir delete FileNotFoundException [" + documentId
                                        + "]");
                                deleted = false;
                            }
                            if (copied && deleted) {
                                movedCount++;
                            }
                            Logger.debug("FileUtils: moveUrisToDir docId[" + documentId + "] > localPath[" + localPath
                                    + "], copy[" + copied + "], del[" + deleted + "]");
                        }
                    }
                    Logger.debug("FileUtils: moveUrisToDir done [" + movedCount + "] files moved, time["
                            + (SystemClock.elapsedRealtime() - startTime) + "]");
                    Logger.debug("SmartSwitchRestore: doRestore cpCount[" + movedCount + "]");
                }

                // importResult stays 2 unless the restore finishes. importedData starts empty, so
                // the size reported is 0 if reading the file throws. After a failure in get it
                // still holds the file text, and that text's length is sent.
                int importState = 0;
                int importResult = 2;
                String importedData = "";
                // read json
                try {
                    // The path rebuilt here names the same file as backupFile above.
                    importedData = ValroVoUtils.readFileAsString(ValroVoUtils.getBackupFile(context2.getFilesDir().getPath() + File.separator + "secure-wifi.backup"));
                    // A null read result gives status 4. get's output goes to fromJson, and a
                    // JSONException from parsing gives status 6.
                    if (importedData != null) {
                        backupManager2.put((String) responder2.action);
                        importedData = backupManager2.get(importedData);
                        BackupPayload payload2 = BackupPayload.fromJson(importedData);

                        // from json
                        ArrayList<TrustedDevice> trustedNetworks = payload2.trustedNetworks;
                        // A missing or empty list saves nothing but still counts as a successful
                        // restore; otherwise each network is saved through the responder's session
                        // store in list order.
                        if (trustedNetworks != null && trustedNetworks.size() >= 1) {
                            for (TrustedDevice trustedNetwork : (ArrayList<TrustedDevice>) payload2.trustedNetworks) {
                                ((WifiSessionStore) responder2.sessionStore).saveTrustedNetwork(trustedNetwork);
                                Logger.info("SmartSwitchRestore: trusted list added");
                            }
                        }

                        Logger.info("SmartSwitchRestore: restore done");
                        importResult = 1;
                        importState = 1; // normal done state
                    } else {
                        Logger.error("SmartSwitchRestore: restore fail : Invalid data");
                        importState = 4; // fail state
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error("SmartSwitchRestore: fail JSONException");
                    importState = 6; // invalid package for json
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | NullPointerException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | IOException e) {
                    Logger.error("SmartSwitchRestore: fail other: " + e);
                    importState = 2; // fail other state
                }

                // Unlike the backup branch, both the result and the state pass through mapStatus
                // here, and the size is the length of importedData, or 0 if it is null.
                responder2.sendResult(context2,
                        EnvironmentUtils.mapStatus(importResult),
                        EnvironmentUtils.mapStatus(importState),
                        importedData != null ? importedData.length() : 0);
                break;
            }
        }
    }
}
