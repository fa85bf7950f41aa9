/*
 * Builds one DAO of each of the five kinds for a single database and identity scope. The
 * constructor clones each config from the master's map and gives the clone its own identity scope.
 * It then builds the DAO on that clone and registers it under its entity class, so the generic
 * session methods can find it. clear() empties every cache at once without touching stored rows.
 */
package com.gartebex.app.common.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.entity.Token;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the configs. Each holds this session's identity scope, so clearing
     * them affects no other session.
     */
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig shopMessageDaoConfig;
    private final DaoConfig tokenDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userProfileDaoConfig;

    /**
     * One DAO per table, built once and returned by the getters for the session's lifetime.
     */
    private final MessageEntityDao messageEntityDao;
    private final ShopMessageDao shopMessageDao;
    private final TokenDao tokenDao;
    private final UserDao userDao;
    private final UserProfileDao userProfileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning puts the scope set up on the next line onto this session's copy, not onto the
        // config shared through the master's map.
        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        // The type comes from DaoMaster.newSession, which uses Session when none is given.
        messageEntityDaoConfig.initIdentityScope(type);

        shopMessageDaoConfig = daoConfigMap.get(ShopMessageDao.class).clone();
        shopMessageDaoConfig.initIdentityScope(type);

        tokenDaoConfig = daoConfigMap.get(TokenDao.class).clone();
        tokenDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);

        // Built only after every config has its scope, so each DAO works against this session's
        // cache.
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        shopMessageDao = new ShopMessageDao(shopMessageDaoConfig, this);
        tokenDao = new TokenDao(tokenDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);

        // Maps each entity class to its DAO. Generic session calls such as insert or load on an
        // entity object are routed by this lookup.
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(ShopMessage.class, shopMessageDao);
        registerDao(Token.class, tokenDao);
        registerDao(User.class, userDao);
        registerDao(UserProfile.class, userProfileDao);
    }

    /**
     * Empties the entity caches of all five DAOs. Later loads read fresh rows, and objects callers
     * already hold are no longer the cached instances.
     */
    public void clear() {
        messageEntityDaoConfig.clearIdentityScope();
        shopMessageDaoConfig.clearIdentityScope();
        tokenDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userProfileDaoConfig.clearIdentityScope();
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public ShopMessageDao getShopMessageDao() {
        return shopMessageDao;
    }

    public TokenDao getTokenDao() {
        return tokenDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

}
