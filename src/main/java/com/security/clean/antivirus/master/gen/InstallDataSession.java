package com.security.clean.antivirus.master.gen;

import java.util.Map;

import com.security.clean.antivirus.master.model.ScanItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Builds one session with its own InstallDataDao. It clones the DaoConfig the master registered,
 * so the identity scope set here stays private to this session, and initializes that scope with
 * the given type. It then creates the DAO bound to this session and registers it for ScanItem, so
 * generic session calls on ScanItem are routed to it. getInstallDataDao returns that same
 * instance.
 */
public class InstallDataSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final InstallDataDao installDataDao;

    public InstallDataSession(Database db, IdentityScopeType type,
                              Map<Class<? extends AbstractDao<?, ?>>,
                                      DaoConfig> daoConfigMap) {
        super(db);
        daoConfig = daoConfigMap.get(InstallDataDao.class).clone();
        daoConfig.initIdentityScope(type);
        installDataDao = new InstallDataDao(daoConfig, this);
        registerDao(ScanItem.class, installDataDao);
    }

    public InstallDataDao getInstallDataDao() {
        return installDataDao;
    }

}
