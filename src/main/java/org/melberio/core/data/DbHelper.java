package org.melberio.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.melberio.sdk.sdk.helper.AccountUtils;

import org.melberio.core.data.ShareDataStore.ShareDataTable;

public class DbHelper extends SQLiteOpenHelper {
    private static final String NJORD_DB_NAME = "njord_account_db";

    private static final int DB_VERSION = 5;
    Context context;

    public DbHelper(Context context) {
        super(context,NJORD_DB_NAME,null,DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        AccountTable.createTable(db);
        UserInfoTable.createTable(db);
        ShareDataTable.create(db);
        db.setTransactionSuccessful();
        db.endTransaction();
        //若存在老版本的本地化account数据库 将信息迁移到新的中心化数据库中
        AccountTable.migrateLegacyAccounts(context,db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 3)  {
            ShareDataTable.create(db);
        }
        if (oldVersion < 4) {
            AccountTable.addVtokenColumn(db);
            AccountUtils.logoutWithCallback(context.getApplicationContext(), null);
        }
    }
}
