// Stand-in for the xUtils database exception: thrown by the DbUtils stand-in when SQLite fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
