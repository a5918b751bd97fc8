/*
 * Turns a district into its list text, which is empty when it has no name.
 */
package mapper

import com.norneno.data.dto.location.District

object DistrictMapper {

    /** The district as the districts screen lists it. */
    fun map(district: District): String = district.name.orEmpty()
}
