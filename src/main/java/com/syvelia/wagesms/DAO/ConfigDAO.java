/*
 * Stores a server and port setting in a config table of the shared SQLite file. The constructor
 * first makes sure the table exists; each later method opens its own handle through ConexaoDAO,
 * runs one statement with bound parameters, and closes it. Inserts add rows, buscarConfig reads
 * the last row, and editarConfig rewrites every row.
 */
package com.syvelia.wagesms.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.wagesms.modelo.Config;

public class ConfigDAO {

    private Context ctx;
    /**
     * Static, so every ConfigDAO instance shares the most recently opened handle.
     */
    private static SQLiteDatabase db;
    private String sql;

    public ConfigDAO(Context ctx)    {
        this.ctx = ctx;
        verificaTabelaConfig();
    }

    /**
     * Probes with a select; if it throws, as it does when the table is missing or the handle is
     * null, the catch reopens the file and runs create table. Returns false only when that
     * creation fails.
     */
    public boolean verificaTabelaConfig()    {
        ConexaoDAO objConn = new ConexaoDAO(this.ctx);
        boolean de_erro = false;
        try {
            db = objConn.abrirBanco();

            sql = "select * from config";

            // The cursor is closed at once; only whether the query throws matters.
            db.rawQuery(sql, null).close();
        } catch (Exception e) {
            // the table does not exist yet, so it is created
            objConn.fecharBanco(db);

            de_erro = false;

            db = objConn.abrirBanco();

            sql = " create table config("
                    + "    server VARCHAR(50),"
                    + "  porta VARCHAR (10) "
                    + " )";

            try {
                db.execSQL(sql);
                de_erro = false;
            } catch (Exception ex) {
                de_erro = true;
            }

            objConn.fecharBanco(db);
        }

        objConn.fecharBanco(db);
        if (de_erro)
            return false;
        else
            return true;
    }

    public Config buscarConfig()    {
        ConexaoDAO objConn = new ConexaoDAO(this.ctx);

        Config b = new Config();
        Cursor c = null;

        try {
            db = objConn.abrirBanco();

            sql = "select * from config";

            c = db.rawQuery(sql, null);

            // On an empty table moveToLast finds no row, so getString throws and the catch returns
            // null instead of an empty Config.
            c.moveToLast();

            if (c != null) {
                    b.setServidor(c.getString(c.getColumnIndex("server")));
                    b.setPorta(c.getString(c.getColumnIndex("porta")));
            }
        } catch (Exception e) {
            b = null;
        }
        if (c != null)
            c.close();
        objConn.fecharBanco(db);
        return b;
    }

  public  boolean inserirConfig(Config objConfig)  {
      ConexaoDAO objConn = new ConexaoDAO(this.ctx);

      try {
          db = objConn.abrirBanco();

          sql = " insert into config(server, porta) "
                  + " values(?,?)";

          // Values are bound through the ? placeholders rather than spliced into the SQL text.
          db.execSQL(sql, new Object[]{objConfig.getServidor(), objConfig.getPorta()});

          objConn.fecharBanco(db);

          return true;
      } catch (Exception e) {
          objConn.fecharBanco(db);
          return false;
      }
  }

    public  boolean editarConfig(Config objConfig)  {
        ConexaoDAO objConn = new ConexaoDAO(this.ctx);

        try {
            db = objConn.abrirBanco();

            // There is no where clause, so every row in config gets the new server and port.
            sql = " update config set "
                    + " server = ?, porta  = ?";

            db.execSQL(sql, new Object[]{objConfig.getServidor(), objConfig.getPorta()});

            objConn.fecharBanco(db);

            return true;
        } catch (Exception e) {
            objConn.fecharBanco(db);
            return false;
        }
    }


}
