package com.velvonix.tictokgame.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.AppNamesRequest;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Utils {

    /**
     * Sends the package names of the installed user apps (comma separated) once; the flag is set
     * only after the server accepted them.
     */
    public static void sendInstalledAppList(Activity activity) {
        final SharedPref sharedPref = AppApplication.getInstance().getSharedPref();
        if (activity == null || sharedPref.isAlreadySentPackageList()) {
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(0);
        StringBuilder names = new StringBuilder();
        for (ApplicationInfo info : applications) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(info.packageName);
        }
        ApiModule.getApiService().setAppNames(new AppNamesRequest(names.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(null) {
                    @Override
                    public void onSuccess(EmptyResponseModel emptyResponseModel) {
                        sharedPref.packageListSent();
                    }

                    @Override
                    public void onServerError(Throwable t, int code) {
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                    }
                });
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String createJSONStringFromObject(Object object) {
        return new Gson().toJson(object);
    }
}
