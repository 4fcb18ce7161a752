/*
 * Flattens groups of pick items into one list of rows, where a row may carry a category name.
 * makePickList keeps each item as it is, with no category. makePurchaseList copies each item with
 * its title cleaned by removePickText, and gives the group's name only to the first row of each
 * group whose name is not empty.
 */
package com.zenrovel.sdk.cashbutton.core.entity.pick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity

internal data class PickGroupEntity(
    val categoryName: String? = null,
    val contentItem: PickItemEntity? = null,
) {

    companion object {

        /**
         * Copies every field unchanged except title, which passes through removePickText. The
         * input entity is not modified.
         */
        private fun makeContentItem(entity: PickItemEntity): PickItemEntity =
            PickItemEntity(
                pickItemID = entity.pickItemID,
                title = removePickText(entity.title),
                imageUrl = entity.imageUrl,
                amount = entity.amount,
                promotionAmount = entity.promotionAmount,
                brandName = entity.brandName,
                nickname = entity.nickname,
                entryCount = entity.entryCount,
                winDateTime = entity.winDateTime,
                absolute = entity.absolute,
                extendedData = entity.extendedData
            )

        /**
         * Case-sensitive removals, then one pass that turns each double space into a single space,
         * then a trim. For example, "Gift 100% box" becomes "Gift  box" and then "Gift box". Three
         * spaces in a row only shrink to two.
         */
        private fun removePickText(orgText: String): String {
            return orgText.replace("100%", "", false)
                .replace("뽑기", "", false)
                .replace("당첨", "", false)
                .replace("  ", " ", false)
                .trim()
        }

        /**
         * Gives one row per item, in input order, with a null category. The items are the original
         * objects, not copies, and an empty group adds no rows.
         */
        fun makePickList(picks: List<PickEntity>): ArrayList<PickGroupEntity> {
            val itemList = arrayListOf<PickGroupEntity>()
            picks.forEach { pick ->
                pick.items.forEach { item ->
                    itemList.add(
                        PickGroupEntity(
                            categoryName = null,
                            contentItem = item,
                        )
                    )
                }
            }
            return itemList
        }

        fun makePurchaseList(picks: List<PickEntity>): ArrayList<PickGroupEntity> {
            val itemList = arrayListOf<PickGroupEntity>()
            picks.forEach { pick ->

                // only the first item of a group carries the category name
                var isFirst = true
                val categoryName = pick.name
                pick.items.forEach { item ->
                    if (isFirst && categoryName.isNotEmpty()) {
                        itemList.add(
                            PickGroupEntity(
                                categoryName = categoryName,
                                contentItem = makeContentItem(item),
                            )
                        )
                        isFirst = false
                    } else {
                        itemList.add(
                            PickGroupEntity(
                                categoryName = null,
                                contentItem = makeContentItem(item)
                            )
                        )
                    }
                }

            }
            return itemList
        }

    }
}
