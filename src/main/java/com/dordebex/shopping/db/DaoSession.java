/*
 * Holds the single error-message DAO for a greenDAO session and registers it for ErrorMsg
 * entities, using the database and identity-scope type passed in.
 */
package com.dordebex.shopping.db;

import com.dordebex.shopping.bean.ErrorMsg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig errorMsgDaoConfig;

    private final ErrorMsgDao errorMsgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The shared config is cloned so this session gets its own identity scope, which clear()
        // later empties without touching other sessions.
        errorMsgDaoConfig = daoConfigMap.get(ErrorMsgDao.class).clone();
        errorMsgDaoConfig.initIdentityScope(type);

        errorMsgDao = new ErrorMsgDao(errorMsgDaoConfig, this);

        // Registering maps ErrorMsg to this DAO, so the session's generic entity calls reach
        // errorMsgDao.
        registerDao(ErrorMsg.class, errorMsgDao);
    }
    
    public void clear() {
        errorMsgDaoConfig.clearIdentityScope();
    }

    public ErrorMsgDao getErrorMsgDao() {
        return errorMsgDao;
    }

}
