/*
 * Downloads a document from a URL passed in the intent, saves it in the app's cache directory and
 * hands it to an external viewer. createIntent packs the download URL and a gradient. onCreate
 * injects dependencies, binds views, shows the spinner and starts the request, with this activity
 * as the Retrofit callback. onResponse streams the body into a cache file and opens it through a
 * FileProvider URI; every failure path ends in finishWithError. The caller gets result code 1 when
 * a viewer was started, or 2 with a localized message otherwise.
 */
package com.ixvoza.android.ui.bills;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.ColorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfDownloadActivity extends AppCompatActivity implements Callback<ResponseBody> {

    @BindView(R.id.appbarLayout)
    View mAppbar;

    @BindView(R.id.spinner)
    MaterialProgressBar mSpinner;

    @Inject
    LocalizationManager localizer;
    @Inject
    ApiClient networkService;

    /**
     * These are fields, not locals, so closeStreams can reach them from onDestroy and from the
     * error path; both stay null until a successful response is read.
     */
    private InputStream pdfInput;
    private OutputStream fileOutput;

    public static Intent createIntent(Context context, VFDestination destination) {
        Intent answer = new Intent(context, PdfDownloadActivity.class);

        answer.putExtra("com.ixvoza.android.ui.downloaduri", destination.usecase.getFullMetaUrl());
        answer.putExtra("com.ixvoza.android.ui.colors", destination.colors);

        return answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirmationaction);
        // Injection must come before the request below, which uses networkService.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this);

        mSpinner.setVisibility(View.VISIBLE);
        mAppbar.setVisibility(View.INVISIBLE);

        // tintSpinner calls setProgressTintList, which exists from API 21, so older devices keep
        // the default spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tintSpinner();
        }

        // The result arrives through this activity's onResponse or onFailure.
        networkService.downloadAtPath(getIntent().getStringExtra("com.ixvoza.android.ui.downloaduri"), this);
    }

    @Override
    protected void onDestroy() {

        // An IOException from closing is swallowed so that super.onDestroy still runs.
        try {
            closeStreams();
        } catch (IOException e) {

        }

        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void tintSpinner() {
        // Requires the colors extra set by createIntent; its bottom colour becomes the spinner
        // tint.
        VFGradient colors = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        ColorStateList tintColor = ColorStateList.valueOf(ColorUtils.parseColor(colors.bgBottom));
        mSpinner.setProgressTintList(tintColor);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx response finishes with the error result and writes nothing to the cache.
        if (!response.isSuccessful()) {
            finishWithError();
            return;
        }
        try {
            // The name is reduced to a base name by parseFileName, so the file is written directly
            // in the cache directory, and an earlier download with the same name is replaced.
            File f = new File(getCacheDir() + File.separator + parseFileName(response.headers()));

            if (f.exists()) {
                f.delete();
            }

            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int bytesRead;

            pdfInput = response.body().byteStream();
            fileOutput = new FileOutputStream(f);
            while ((bytesRead = pdfInput.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bytesRead);
            }

            fileOutput.flush();
            // The streams are closed before the viewer is launched, so the whole file is on disk.
            closeStreams();

            openFile(f, "application/pdf");
        } catch (IOException e) {
            // A close error on the failure path is swallowed so that finishWithError still runs.
            try {
                closeStreams();
            } catch (IOException e1) {

            }
            finishWithError();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        finishWithError();
    }

    private void finishWithError() {
        Intent result = new Intent();
        result.putExtra("com.ixvoza.android.message", localizer.getHtml("general.rekening.pdf.error"));
        // Result code 2 means failure and carries the localized HTML message; openUriInViewer sets
        // 1 on success. The zero-resource override that follows turns off the closing animation.
        setResult(2, result);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Takes everything after the last "filename=" in a Content-Disposition header,
     * case-insensitively, then strips directory parts. For example, "attachment;
     * filename=bill.pdf" gives bill.pdf and "filename=../x/y.pdf" gives y.pdf. An empty, "." or
     * ".." result falls back to rekening.pdf.
     */
    private String parseFileName(Headers headers) {
        String name = "rekening.pdf";
        for (String key : headers.names()) {
            if (key.equalsIgnoreCase("content-disposition")) {
                String hvalue = headers.get(key);
                if (hvalue.toLowerCase().contains("filename=")) {
                    name = hvalue.substring(hvalue.toLowerCase().lastIndexOf("filename=") + "filename=".length(), hvalue.length());
                    break;
                }
            }
        }
        String baseName = new File(name).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            return "rekening.pdf";
        }
        return baseName;
    }

    private void openFile(File f, String type) {
        // The authority must match a FileProvider whose paths cover the cache directory, or
        // getUriForFile throws.
        openUriInViewer(FileProvider.getUriForFile(PdfDownloadActivity.this, "com.ixvoza.android", f), type);
    }

    private void openUriInViewer(Uri uri, String type) {
        // A null URI does nothing and leaves the activity open.
        if (uri != null) {

            // A file-scheme URI is turned into a content URI from the same provider, so the read
            // grant below applies to it.
            if ("file".equals(uri.getScheme())) {
                uri = FileProvider.getUriForFile(PdfDownloadActivity.this, "com.ixvoza.android", new File(uri.getPath()));
            }

            Intent openDoc = new Intent(Intent.ACTION_VIEW);
            openDoc.setDataAndType(uri, type);
            // setFlags replaces any existing flags with the read grant, which lets the viewer open
            // the content URI.
            openDoc.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(openDoc);
                setResult(1, null);
                finish();
                overridePendingTransition(0, 0);
            } catch (ActivityNotFoundException ex) {
                finishWithError();
            }
        }
    }

    private void closeStreams() throws IOException {
        if (pdfInput != null) {
            pdfInput.close();
        }
        if (fileOutput != null) {
            fileOutput.close();
        }
    }
}
