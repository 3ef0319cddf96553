package com.t3.upgrade.callback;

import com.t3.upgrade.entity.UpgradeEntity;

public interface ICheckUpgradeListener {

    // 开始检查升级
    void startCheckUpgrade();

    // 检查升级成功 upgradeEntity -> 升级信息； mustCheckUpgrade -> 是否需要进行版本升级； errorMsg -> 错误信息
    void checkUpgradeSuccess(UpgradeEntity upgradeEntity, boolean mustCheckUpgrade, String errorMsg);

    // 检查升级失败 code -> 错误码； errorMsg -> 错误信息
    void checkUpgradeFailure(int code, String errorMsg);

}
