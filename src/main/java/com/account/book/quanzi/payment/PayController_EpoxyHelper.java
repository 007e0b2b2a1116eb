/*
 * Keeps PayController's title model under this helper's control. resetAutoModels first checks that
 * controller.title is still the exact object the helper last created, that it still has id -1, and
 * that model hash codes are unchanged. It then installs a fresh PaydialogTitleBindingModel_ with
 * id -1 and snapshots it. The private title field is only that snapshot, so any other assignment
 * to controller.title makes the next reset throw.
 */
package com.account.book.quanzi.payment;

import com.account.book.quanzi.PaydialogTitleBindingModel_;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Generated file. Do not modify! Creates PayController's @AutoModel fields with their ids before
 * each buildModels; the controller finds it by name.
 */
public class PayController_EpoxyHelper extends ControllerHelper<PayController> {
  private final PayController controller;

  private EpoxyModel title;

  public PayController_EpoxyHelper(PayController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    validateModelsHaveNotChanged();
    controller.title = new PaydialogTitleBindingModel_();
    controller.title.id(-1);
    // The snapshot is taken after the id is set, so the next check compares against this exact
    // instance.
    saveModelsForNextValidation();
  }

  private void validateModelsHaveNotChanged() {
    validateSameModel(title, controller.title, "title", -1);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel expectedObject, EpoxyModel actualObject,
      String fieldName, int id) {
    if (expectedObject != actualObject) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    }
    if (actualObject != null && actualObject.id() != id) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    }
  }

  private void saveModelsForNextValidation() {
    title = controller.title;
  }
}
