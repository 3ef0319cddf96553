/*
 * Holds province, city and area names with their codes; every field defaults to an empty string.
 */
package app.location.model

data class AddressModel(
     val provinceName: String = "",
     val provinceCode: String = "",
     val cityName: String = "",
     val cityCode: String = "",
     val areaName: String = "",
     val areaCode: String = "")
