/*
 * Groups the seven managers built at server start into one record value, which is passed to
 * MainMenu so it can reach the nation, storage, finance, shop and black-market services.
 */
package bef.esm;

import bef.esm.finance.AccountManager;
import bef.esm.finance.ExchangeRateManager;
import bef.esm.nation.NationManager;
import bef.esm.nation.NationStorageManager;
import bef.esm.store.BlackMarketManager;
import bef.esm.store.UserShopManager;
import bef.esm.store.UserShopSessionManager;

public record EsmContext(
        NationManager        nationManager,
        NationStorageManager storageManager,
        AccountManager       accountManager,
        ExchangeRateManager  exchangeRateManager,
        UserShopManager      userShopManager,
        UserShopSessionManager userShopSessionManager,
        BlackMarketManager   blackMarketManager
) {}
