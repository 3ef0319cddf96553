/*
 * Parses the bundled location.xml asset when subscribed and fills LocationTracker.cache: city name
 * to a map from place name (the city and each district) to AddressModel. Province tags set the
 * current province, city tags open a new entry and map, district tags copy the last city entry
 * with their own area name and code, and the city end tag files the map. The subscription's
 * emitter is then stored in LocationTracker.emitter; nothing is emitted here.
 */
package app.common

import android.location.Location
import android.util.Xml
import app.location.model.AddressModel
import app.log.logErrorStack
import f.j.init.AppContext
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.xmlpull.v1.XmlPullParser

object CityXmlLoader : ObservableOnSubscribe<Location> {
    /**
     * 加载城市地址数据
     */
    override fun subscribe(e: ObservableEmitter<Location>) {
        // Runs with LocationTracker as receiver, so cache and emitter are its members.
        LocationTracker.run {
            var inputStream: java.io.InputStream? = null
            try {
                inputStream = AppContext.getContextGlobal().assets.open("location.xml")
                val pullParser = Xml.newPullParser()
                pullParser.setInput(inputStream, Xml.Encoding.UTF_8.name)
                var eventType = pullParser.eventType
                // Collects the current city's entries; a fresh map starts at each city end tag.
                var cityAreaMap = HashMap<String, AddressModel>()
                var tempCity = ""
                var tempCityCode: String
                var tempProvince = ""
                var tempProvinceCode = ""
                var lastArea: AddressModel? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_DOCUMENT -> {
                            // Clearing at document start makes a reparse replace the old data
                            // instead of merging.
                            cache.clear()
                        }
                        XmlPullParser.START_TAG -> {
                            when (pullParser.name) {
                                "province" -> {
                                    // Attributes are read by position, so their order in the XML
                                    // matters.
                                    tempProvince = pullParser.getAttributeValue(0) //获取第一个属性的值
                                    tempProvinceCode = pullParser.getAttributeValue(1) //获取第二个属性的值
                                }
                                "city" -> {
                                    tempCity = pullParser.getAttributeValue(0) //获取第一个属性的值
                                    tempCityCode = pullParser.getAttributeValue(1)
                                    // The city entry is keyed by the city's own name and repeats
                                    // that name in the area position, so a lookup by city name
                                    // yields a complete entry.
                                    lastArea = AddressModel(tempProvince, tempProvinceCode, tempCity, pullParser.getAttributeValue(2), tempCity, tempCityCode)
                                    cityAreaMap[tempCity] = lastArea
                                }
                                "district" -> {
                                    // A district seen before any city is skipped; otherwise only
                                    // area name and code differ from the city entry.
                                    lastArea?.let {
                                        val areaName = pullParser.getAttributeValue(0)
                                        val areaCode = pullParser.getAttributeValue(1)
                                        cityAreaMap[areaName] = it.copy(areaName = areaName, areaCode = areaCode)
                                    }
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            if (pullParser.name == "city") {
                                // A city name that appears twice keeps only the later map.
                                cache[tempCity] = cityAreaMap
                                cityAreaMap = HashMap()
                            }
                        }
                    }
                    eventType = pullParser.next()
                }
            } catch (e: Exception) {
                // Errors are only logged; cache keeps whatever was filed before the failure, and
                // the emitter is still stored.
                logErrorStack("zdd", e)
            } finally {
                runCatching { inputStream?.close() }
            }
            emitter = e
        }
    }
}
