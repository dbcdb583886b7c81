/*
 * Keeps a snapshot of installed packages in the INSTALL_DATA table as a process-wide singleton.
 * openDatabase must run first: it creates the session that refreshInstalledApps and
 * findInstalledApp use. Until then both methods hit an exception that is caught and printed, and
 * findInstalledApp returns null. Each refresh writes every app's icon to a PNG file, stores the
 * package name, label and icon path, and replaces all earlier rows.
 */
package com.security.clean.antivirus.master.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.model.ScanItem;
import com.security.clean.antivirus.master.util.DrawableCompressor;
import com.security.clean.antivirus.master.util.FlagHelper;
import com.security.clean.antivirus.master.clean.lib.utils.FileUtils;
import com.security.clean.antivirus.master.gen.InstallDataDao;
import com.security.clean.antivirus.master.gen.InstallDataDaoMaster;
import com.security.clean.antivirus.master.gen.InstallDataSession;
import com.security.clean.antivirus.master.ui.main.dialogad.AppListNotifier;
import com.totoro.basemodule.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理到软件检测更新数据管理中心,这里管理数据是通过greendao操作的
 *
 */
public class AppDataManager {
    /**
     * Holds the application context, so the singleton does not keep an activity alive.
     */
    private Context context;
    private static AppDataManager instance;
    /**
     * Null until openDatabase runs.
     */
    private InstallDataSession installSession;


    /**
     * Only the first caller's context builds the instance, and later contexts are ignored.
     */
    public static AppDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataManager.class) {
                if (instance == null) {
                    instance = new AppDataManager(context);
                }
            }
        }
        return instance;
    }

    private AppDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

/**
 *
 * 通过greendao打开数据库，然后刷新已安装的软件
 */
    public void openDatabase() {
        InstallDataDaoMaster.DevOpenHelper helper;
        //根据标志决定创建数据库所用的Context
        if (FlagHelper.isSet(context, FlagHelper.DB_FLAG)) {
            helper = new InstallDataDaoMaster.DevOpenHelper(new DatabaseContext(context), "db_speed_security", null);
        } else {
            helper = new InstallDataDaoMaster.DevOpenHelper(context, "db_speed_security", null);
        }
        //得到SQLiteDatabase
        SQLiteDatabase db = helper.getWritableDatabase();
        // Wraps the writable platform database for greenDAO.
        InstallDataDaoMaster daoMaster = new InstallDataDaoMaster(db);
        // The session and its identity-scope cache live in this manager's field.
        installSession = daoMaster.newSession();
        // Fills the table right after opening, so lookups work at once.
        this.refreshInstalledApps();//刷新已安装的软件
    }

    public void refreshInstalledApps() {
        try {
            // Items are built in memory first, so an exception inside the loop reaches the catch
            // block before any row is deleted.
            List<ScanItem> scanItems = new ArrayList<>();
            final List<PackageInfo> packageInfos = com.totoro.comm.utils.app.AppUtils.getInstalledPackages(this.context.getPackageManager(), this.context);
            for (PackageInfo installedPackage : packageInfos) {
                ScanItem scanItem = new ScanItem();//创建对象
                scanItem.setName(installedPackage.packageName);
                // Stored in the path field, which goes to APP_NAME. The package name is used when
                // there is no applicationInfo.
                scanItem.setPath(installedPackage.applicationInfo == null ? installedPackage.packageName : installedPackage.applicationInfo.loadLabel(context.getPackageManager()).toString());
                // Falls back to the launcher icon when applicationInfo is missing.
                Drawable drawable = installedPackage.applicationInfo == null ? context.getResources().getDrawable(R.mipmap.ic_launcher) : installedPackage.applicationInfo.loadIcon(context.getPackageManager());//得到drawable
                byte[] iconData = DrawableCompressor.toByteArray(drawable, Bitmap.CompressFormat.PNG);//生成icon
                long t = System.currentTimeMillis();
                // Appending the current milliseconds, as in <package>_<millis>.png, gives each
                // refresh a new file name.
                String fileName = installedPackage.packageName + "_" + t + ".png";
                String path = FileUtils.saveAppPhoto(this.context.getApplicationContext(), iconData, fileName);
                scanItem.setSummary(path);//保存icon地址
                // checked true marks the package as installed.
                scanItem.setChecked(true);//已安装设为true
                scanItems.add(scanItem);//添加到集合
            }
            // Removing every row before inserting the batch in one transaction keeps earlier
            // refreshes from piling up as duplicates.
            installSession.getInstallDataDao().deleteAll();
            installSession.getInstallDataDao().insertInTx(scanItems);
            LogUtil.log("nimbo---->data refresh---->" + packageInfos.size());
            // Passes the same package list on to AppListNotifier.
            AppListNotifier.update(packageInfos);
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the refresh happened.
            e.printStackTrace();
        }
    }

    /**
     * Filters on the PACKAGE_NAME column. It returns the first match, or null when nothing matches
     * or the query throws.
     */
    public ScanItem findInstalledApp(String pkgName) {
        try {
            List<ScanItem> scanItems = installSession.getInstallDataDao()
                    .queryBuilder()
                    .where(InstallDataDao.Properties.packageName.eq(pkgName))//按包名过滤
                    .list();

            if (null != scanItems && !scanItems.isEmpty()) {//判断是否为空
                return scanItems.get(0);         //返回第一个
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
