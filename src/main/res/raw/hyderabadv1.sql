-- The local database hyderabadv1: favourites, my places, locations, trips
-- and their places, and a few place tables for the local search
CREATE TABLE tableFAV (favPkid INTEGER PRIMARY KEY AUTOINCREMENT, Id TEXT, Name TEXT, Address TEXT, Latitude TEXT, Longitude TEXT, server TEXT, serviceCallFlag TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT);
CREATE TABLE tableMyPlaces (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, lat TEXT, lag TEXT, byMap TEXT);
CREATE TABLE tableLocation (id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, state TEXT, lat TEXT, lag TEXT);
CREATE TABLE tableTrips (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);
CREATE TABLE tableTripPlaces (tripPlacePkid INTEGER PRIMARY KEY AUTOINCREMENT, trip_id INTEGER, Id TEXT, Name TEXT, Address TEXT, Latitude TEXT, Longitude TEXT, server TEXT, serviceCallFlag TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT);
CREATE TABLE hyderabad_Coffee_Shop (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Area TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude TEXT, Longitude TEXT, Hours TEXT, Description TEXT);
INSERT INTO hyderabad_Coffee_Shop VALUES (1, 'Cafe Coffee Day Banjara Hills', 'Road No 1, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-23350001', '17.4126', '78.4482', '8 AM - 11 PM', 'Coffee, snacks and desserts');
INSERT INTO hyderabad_Coffee_Shop VALUES (2, 'Barista Lavazza Jubilee Hills', 'Road No 36, Jubilee Hills', 'Jubilee Hills', 'Hyderabad', 'Telangana', '500033', '040-23550002', '17.4314', '78.4075', '9 AM - 11 PM', 'Espresso bar');
INSERT INTO hyderabad_Coffee_Shop VALUES (3, 'Starbucks Hitech City', 'Inorbit Mall, Madhapur', 'Madhapur', 'Hyderabad', 'Telangana', '500081', '040-44550003', '17.4344', '78.3866', '7 AM - 12 AM', 'Coffee house');
INSERT INTO hyderabad_Coffee_Shop VALUES (4, 'Roastery Coffee House', 'Road No 14, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-23350004', '17.4156', '78.4347', '8 AM - 10 PM', 'Single estate coffee');
CREATE TABLE hyderabad_Hotel (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Area TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude TEXT, Longitude TEXT, Hours TEXT, Description TEXT);
INSERT INTO hyderabad_Hotel VALUES (1, 'Taj Krishna', 'Road No 1, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-66290000', '17.4108', '78.4497', '24 hours', 'Five star hotel');
INSERT INTO hyderabad_Hotel VALUES (2, 'ITC Kakatiya', 'Begumpet', 'Begumpet', 'Hyderabad', 'Telangana', '500016', '040-23400132', '17.4298', '78.4587', '24 hours', 'Luxury hotel');
INSERT INTO hyderabad_Hotel VALUES (3, 'Hotel Minerva Grand', 'Sarojini Devi Road, Secunderabad', 'Secunderabad', 'Hyderabad', 'Telangana', '500003', '040-27806666', '17.4399', '78.4983', '24 hours', 'Business hotel');
CREATE TABLE hyderabad_Nightlife (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Area TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude TEXT, Longitude TEXT, Hours TEXT, Description TEXT);
INSERT INTO hyderabad_Nightlife VALUES (1, '10 Downing Street', 'Lifestyle Building, Begumpet', 'Begumpet', 'Hyderabad', 'Telangana', '500016', '040-66629323', '17.4446', '78.4662', '7 PM - 12 AM', 'Pub');
INSERT INTO hyderabad_Nightlife VALUES (2, 'Hard Rock Cafe', 'GVK One Mall, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-66564000', '17.4193', '78.4493', '12 PM - 12 AM', 'Bar and restaurant');
INSERT INTO hyderabad_Nightlife VALUES (3, 'Over The Moon', 'Marriott, Tank Bund Road', 'Tank Bund', 'Hyderabad', 'Telangana', '500080', '040-27522999', '17.4239', '78.4854', '7 PM - 1 AM', 'Rooftop lounge');
CREATE TABLE hyderabad_Restaurants (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Area TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude TEXT, Longitude TEXT, Hours TEXT, Description TEXT);
INSERT INTO hyderabad_Restaurants VALUES (1, 'Paradise Biryani', 'MG Road, Secunderabad', 'Secunderabad', 'Hyderabad', 'Telangana', '500003', '040-66313721', '17.4417', '78.4875', '11 AM - 11 PM', 'Hyderabadi biryani');
INSERT INTO hyderabad_Restaurants VALUES (2, 'Bawarchi', 'RTC X Roads', 'Chikkadpally', 'Hyderabad', 'Telangana', '500020', '040-27607141', '17.4057', '78.4977', '11 AM - 11 PM', 'Biryani');
INSERT INTO hyderabad_Restaurants VALUES (3, 'Chutneys', 'Road No 3, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-23430000', '17.4152', '78.4430', '7 AM - 10 PM', 'South Indian vegetarian');
INSERT INTO hyderabad_Restaurants VALUES (4, 'Ohri''s Jiva Imperia', 'Basheerbagh', 'Basheerbagh', 'Hyderabad', 'Telangana', '500029', '040-23231111', '17.4010', '78.4770', '12 PM - 11 PM', 'North Indian');
CREATE TABLE Hyderabad_Wifi (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, Area TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude TEXT, Longitude TEXT, Hours TEXT, Description TEXT);
INSERT INTO Hyderabad_Wifi VALUES (1, 'Inorbit Mall WiFi Zone', 'Inorbit Mall, Madhapur', 'Madhapur', 'Hyderabad', 'Telangana', '500081', '040-44556677', '17.4344', '78.3866', '10 AM - 10 PM', 'Free WiFi');
INSERT INTO Hyderabad_Wifi VALUES (2, 'Secunderabad Station WiFi', 'Secunderabad Railway Station', 'Secunderabad', 'Hyderabad', 'Telangana', '500025', '139', '17.4337', '78.5016', '24 hours', 'Railway WiFi');
INSERT INTO Hyderabad_Wifi VALUES (3, 'GVK One WiFi', 'GVK One Mall, Banjara Hills', 'Banjara Hills', 'Hyderabad', 'Telangana', '500034', '040-66564000', '17.4193', '78.4493', '10 AM - 10 PM', 'Free WiFi');
