/*
 * Checks how VehicleValue adds a mileage adjustment and accessory values to the base trade-in,
 * retail and loan values, the floors it applies to those totals, and that the result is
 * serializable. It also checks value equality, toString and the null-rejecting constructors of the
 * identifying classes. The value helper fixes the vehicle at 90000 miles with no accessories on
 * the vehicle itself, so only the prices, the adjustment and the accessory values vary.
 */
package com.dorlafen.commons.model.nada;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class VehicleValueTest {

	private final Make make = new Make("1", "Ford");
	private final Year year = new Year("2004", "2004");
	private final Model model = new Model("17", "Taurus");
	private final BodyStyle body = new BodyStyle("9", "Sedan 4D");
	private final Region region = new Region("3", "Mountain");

	/**
	 * Arguments are trade, retail, loan, mileage adjustment and accessory values; accessories may
	 * be null.
	 */
	private VehicleValue value(float trade, float retail, float loan, float adjustment, AccessoryValue[] accessories) {
		Mileage mileage = new Mileage(Integer.valueOf(90000));
		Vehicle vehicle = new Vehicle(make, year, model, body, mileage, new Accessory[0]);
		return new VehicleValue(vehicle, region, new MileageAdjustment(mileage, Float.valueOf(adjustment)), accessories,
				Float.valueOf(trade), Float.valueOf(retail), Float.valueOf(loan));
	}

	@Test
	void totalsAddMileageAdjustmentAndAccessories() throws Exception {
		Accessory sunroof = new Accessory("55", "Sunroof", make, year, "2", new String[0], new String[0], new String[0]);
		AccessoryValue sunroofValue = new AccessoryValue(sunroof, region, Float.valueOf(100), Float.valueOf(150), Float.valueOf(90));
		// Worked totals: trade 5000 - 250 + 100 = 4850, retail 6000 - 250 + 150 = 5900, loan 4500
		// - 250 + 90 = 4340.
		VehicleValue v = value(5000, 6000, 4500, -250, new AccessoryValue[] {sunroofValue});
		assertEquals(4850f, v.getTotalTradeInValue().floatValue());
		assertEquals(5900f, v.getTotalRetailValue().floatValue());
		assertEquals(4340f, v.getTotalLoanValue().floatValue());

		// writeObject throws NotSerializableException if anything in the object graph is not
		// serializable, so reaching the end of the test is the assertion.
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		out.writeObject(v);
	}

	@Test
	void floorsAndZeroLoanBelowNineHundred() {
		// Here 500 - 200 = 300 would be the plain trade total, but 420 is expected, so a floor
		// applies. Retail is 700 - 200 = 500, and the loan's 400 - 200 = 200 comes out as 0.
		VehicleValue v = value(500, 700, 400, -200, null);
		assertEquals(420f, v.getTotalTradeInValue().floatValue());
		assertEquals(500f, v.getTotalRetailValue().floatValue());
		assertEquals(0f, v.getTotalLoanValue().floatValue());
		// A zero retail base stays at 0 even with a positive adjustment of 300.
		assertEquals(0f, value(0, 0, 0, 300, null).getTotalRetailValue().floatValue());
		assertEquals(0f, value(5000, 6000, 0, -100, null).getTotalLoanValue().floatValue());
	}

	@Test
	void valueEqualityAndNullRejectingConstructors() {
		// Built from separate but equal parts, so equality and hashCode must compare field values,
		// not identity.
		VIC separate = new VIC(new Make("1", "Ford"), new Year("2004", "2004"), new Model("17", "Taurus"), new BodyStyle("9", "Sedan 4D"));
		assertEquals(new VIC(make, year, model, body), separate);
		assertEquals(new VIC(make, year, model, body).hashCode(), separate.hashCode());
		assertNotEquals(new VIC(make, year, model, body), new VIC(make, year, new Model("18", "Taurus"), body));
		// Same id and name in a different class are not equal, so the class is part of equality.
		assertNotEquals(new Make("9", "Sedan 4D"), body);
		assertEquals("Make: Ford\tModel: Taurus\tYear: 2004\tBodyStyle: Sedan 4D\t", new VIC(make, year, model, body).toString());
		assertThrows(NullPointerException.class, () -> new VIC(make, null, model, body));
		assertThrows(NullPointerException.class, () -> new Make(null, "Ford"));
		assertThrows(NullPointerException.class, () -> new Mileage(null));
		assertThrows(NullPointerException.class, () -> new PartialVIC("1", "2", null, "4"));
		assertThrows(NullPointerException.class, () -> new PartialVehicle(make, year, model, body, null));
	}
}
