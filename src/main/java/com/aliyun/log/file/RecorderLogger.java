/*
 * Prepares an AlivcLog for the recorder module, mirroring the crop logger with "recorder" as the
 * folder and sub-module name. The log from LogCreator gets the trace ID, a file path under the app
 * cache and an SDK version string. Its listener destroys the log after uploads finish or on any
 * error.
 */
package com.aliyun.log.file;

import android.content.Context;

import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogListener;

import java.io.File;

public class RecorderLogger extends BaseLogger {
    public RecorderLogger(Context context, String traceID) {
        alivcLog = LogCreator.createLog(context);
        // A null result from LogCreator leaves alivcLog null and skips all configuration below.
        if (alivcLog == null) return;

        alivcLog.setTraceId(traceID);

        // Yields cacheDir/recorder/traceID; for trace xyz that is <cacheDir>/recorder/xyz, kept
        // apart from crop logs by the folder name.
        logFilePath =  context.getCacheDir() + File.separator + "recorder" + File.separator + traceID;
        alivcLog.setFilePath(logFilePath);
        alivcLog.setSubModuleName("recorder");
        alivcLog.setSDKVersion("3.14.0");

        alivcLog.setAlivcLogListener(new AlivcLogListener() {
            @Override
            public void onAlivcLogInitComplete(AlivcLog alivcLog) {
            }

            @Override
            public void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String fileName) {

            }

            @Override
            public void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String fileName, String url) {

            }

            @Override
            public void onAlivcLogUploadLogFilesFinish(AlivcLog alivcLog) {
                // Once every upload file is done, the log instance handed to this callback is
                // destroyed.
                alivcLog.destory();
            }

            @Override
            public void onLogErrorOccur(AlivcLog alivcLog, int error) {
                // Any error code also destroys the log, just as the end of uploading does.
                alivcLog.destory();
            }

            @Override
            public void onStsWillExpireSoon(AlivcLog alivcLog, long expireTime) {

            }

            @Override
            public void onStsExpired(AlivcLog alivcLog) {

            }

        });
    }
}
