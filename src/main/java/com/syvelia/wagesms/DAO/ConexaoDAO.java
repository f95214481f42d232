/*
 * Opens and closes SQLite handles on dados.db in the wage_sms folder under Diversos.getDiretorio;
 * callers take a handle from abrirBanco and pass it back to fecharBanco.
 */
package com.syvelia.wagesms.DAO;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.syvelia.wagesms.Util.Diversos;

import java.io.File;

public class ConexaoDAO extends Application {

    private File dbfile;
    private Context ctx;

    private static final String TAG = "Conexao";

    public ConexaoDAO(Context ctx) {
        this.ctx = ctx;
        // The leading slash does not make the child absolute: java.io.File resolves it under the
        // parent directory.
        dbfile = new File(Diversos.getDiretorio(this.ctx), "/wage_sms/dados.db");
    }

    public SQLiteDatabase abrirBanco() {
        SQLiteDatabase db = null;
        // A missing file only adds a toast before SQLite creates it; any failure yields null, so
        // callers must cope with a null handle.
        if (dbfile.exists()) {
            try {
                db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            } catch (Exception e) {
                Log.i(TAG, "Erro ao abrir o banco: " + e);
                db = null;
            }
        } else {
            try {
                Toast.makeText(ctx, "Criando Base de dados ...", Toast.LENGTH_SHORT).show();
                db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            } catch (Exception e) {
                db = null;
            }
        }
        return db;
    }

    public void fecharBanco(SQLiteDatabase db) {
        if (dbfile.exists()) {
            try {
                db.close();
            } catch (Exception e) {
                Log.i(TAG, "Erro ao fechar o banco: " + e);
            }
        }
    }
}
