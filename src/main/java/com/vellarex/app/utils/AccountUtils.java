/*
 * Keeps at most one stored login account in the Account table. Saving deletes every row before
 * inserting, reading returns the first row, and logout clears the table.
 */
package com.vellarex.app.utils;

import android.content.Context;

import com.vellarex.app.db.DaoManager;
import com.vellarex.app.db.dao.Account;
import com.vellarex.app.db.dao.AccountDao;

import java.util.List;

public class AccountUtils {

	public static Account getLastLoginAcount(Context context){
		Account obj = null;
		AccountDao objdao = DaoManager.getInstance(context).getAccountDao();
		if(objdao != null){
			// Loads all rows but uses only the first; returns null when the table is empty or the
			// DAO is unavailable.
			List<Account> list = objdao.queryBuilder().build().list();
			if(list != null && list.size() > 0){
				obj = list.get(0);
			}
		}
		return obj;
	}

	public static boolean saveLastLoginAccount(Context context,Account objAccount){
		boolean bReturn = false;
		AccountDao objdao = DaoManager.getInstance(context).getAccountDao();
		if(objdao != null){
			// Clears earlier accounts first so the table holds only the newest login; returns true
			// only when insert returns a positive row id.
			objdao.deleteAll();
			if(objdao.insert(objAccount)>0){
				bReturn = true;
			}
		}
		return bReturn;
	}

	public static boolean logout(Context context){
		boolean bReturn = false;
		AccountDao objdao = DaoManager.getInstance(context).getAccountDao();
		if(objdao != null){
			objdao.deleteAll();
			bReturn = true;
		}
		return bReturn;
	}

}
