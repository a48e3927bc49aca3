/*
 * Singleton that downloads FAQ configuration on a thread pool and caches the JSON in the
 * app-private file faq.json. It parses that file into a flat question list plus a map from type id
 * to name. requestFaqConfig stores the context used by the callback, loadFaqConfig and showToast,
 * so it has to run first. A download is written only when its timestamp is newer than the one last
 * read by loadFaqConfig. Writing does not reparse the file, so new data shows up only on the next
 * loadFaqConfig.
 */
package com.renvanex.cs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import com.renvanex.cs.entity.FAQuestion;
import com.renvanex.cs.net.FaqConfigRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQHelper {
    private static FAQHelper instance = null;


    private Context mContext;

    public static FAQHelper getInstance() {
        // Creates the instance on the first call; the check inside the lock makes two racing first
        // callers share one instance.
        if (instance == null) {
            synchronized (FAQHelper.class) {
                if (instance == null) instance = new FAQHelper();
            }
        }
        return instance;
    }

    private LinkedList<FAQuestion> faqs = new LinkedList<FAQuestion>();
    private SparseArray<String> faqTypes = new SparseArray<String>();
    /**
     * Timestamp read from the cached file by the last loadFaqConfig. It stays 0 until then, so any
     * positive server timestamp triggers a write.
     */
    private long localTimeStamp = 0;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pool size is twice the core count, for example 8 threads on a 4-core device.
     */
    ExecutorService threadPool = Executors.newFixedThreadPool(2 * Runtime.getRuntime()
            .availableProcessors());


    private FaqConfigRequest.Callback faqConfigCallback = new FaqConfigRequest.Callback() {
        @Override
        public void onSuccess(long timeStamp, JSONObject json) {
            // Equal timestamps are skipped; a server value of 100 against a local 100 writes
            // nothing. A write updates neither localTimeStamp nor the in-memory lists.
            if (timeStamp > localTimeStamp) {
                BufferedWriter bw = null;
                try {
                    // MODE_PRIVATE replaces the whole file.
                    bw = new BufferedWriter(new OutputStreamWriter(mContext.openFileOutput(
                            "faq.json", Context.MODE_PRIVATE)));
                    bw.write(json.toString());
                    bw.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(int errorcode, String message) {
            // The error code is passed along, but showToast displays only the fixed message.
            showToast(errorcode, "在线获取FAQ配置失败");
        }
    };

    public LinkedList<FAQuestion> getFaqList() {
        return faqs;
    }

    public SparseArray<String> getFaqTypes() {
        return faqTypes;
    }

    public void loadFaqConfig() {
        // Questions are cleared first, so a missing or unreadable file leaves the list empty.
        // faqTypes is never cleared, and its entries are only overwritten by type id.
        faqs.clear();
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(
                    mContext.openFileInput("faq.json")));
            // Lines are concatenated with their line breaks dropped before parsing.
            for (String line = null; (line = reader.readLine()) != null; ) {
                builder.append(line);
            }
            JSONObject json = new JSONObject(builder.toString());
            // A missing "time" key gives 0 through optLong.
            localTimeStamp = json.optLong("time");

            // Expected shape: a "textList" array of groups, each with "type", "name" and a "list"
            // of items with "title" and "text". Each item becomes one FAQuestion tagged with its
            // group's type.
            JSONArray array = json.optJSONArray("textList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    int type = jsonObj.optInt("type");
                    String typeName = jsonObj.optString("name");
                    JSONArray list = jsonObj.optJSONArray("list");
                    if (list != null) {
                        for (int j = 0; j < list.length(); j++) {
                            FAQuestion faq = new FAQuestion();
                            JSONObject jsonFaq = list.getJSONObject(j);
                            faq.typeId = type;
                            faq.title = jsonFaq.optString("title");
                            faq.content = jsonFaq.optString("text");
                            faqs.add(faq);
                        }
                    }
                    // A group is recorded even when its "list" is absent; for a repeated type id,
                    // the last name wins.
                    faqTypes.put(type, typeName);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // A JSON error partway through keeps the questions and types already added.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void requestFaqConfig(final Context context, final int type) {
        // Every call overwrites the shared context; the callback, the loader and the toasts all
        // use whichever context was stored last.
        mContext = context;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The synchronous request blocks this pool thread, not the caller of
                // requestFaqConfig.
                new FaqConfigRequest(mContext, faqConfigCallback, type).doRequestSync();
            }
        });
    }

    private void showToast(int code, final String msg) {
        // Posts to the main looper, because requestFaqConfig runs the request on a pool thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
